/*
 * Declares an activity that adds nothing to FactoryActivity, so it behaves exactly as that base
 * class does.
 */
package com.evrevex.mobileagent.ui;

public class CCFactoryActivity extends FactoryActivity {

}
