/*
 * Hosts the Capacitor web bridge by inheriting all BridgeActivity behavior unchanged.
 */
package net.jaldatra.wholesale;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
