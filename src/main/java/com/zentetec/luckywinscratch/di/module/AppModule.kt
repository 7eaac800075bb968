package com.zentetec.luckywinscratch.di.module

import com.zentetec.luckywinscratch.App
import dagger.Module

/**
 * The application-level module of AppComponent. It holds the App it was built with and provides
 * nothing yet.
 */
@Module
class AppModule(private val app: App)
