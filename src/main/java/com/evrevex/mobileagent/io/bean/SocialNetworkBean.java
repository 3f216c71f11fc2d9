/*
 * Serializable key and login pair; OrderBean keeps a list of them.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class SocialNetworkBean implements Serializable {

    public String key;
    public String login;

}
