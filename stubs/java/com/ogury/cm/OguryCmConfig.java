// Stand-in for the Ogury choice manager (not the real one): its (empty) configuration.
package com.ogury.cm;

public class OguryCmConfig {
}
