package com.zentetec.luckywinscratch.ScratchModule.ExtraWin.Response

/**
 * data of requestspecialcard. No field of it is read yet.
 */
class ScratchExtraWinData {
}
