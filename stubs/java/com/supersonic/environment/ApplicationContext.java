// Stand-in for the Supersonic (legacy ironSource) SDK (not the real one): the SDK's application
// context holder; the app only names the type.
package com.supersonic.environment;

public class ApplicationContext {
}
