package com.evrevex.mobileagent.net.entity;

/**
 * Adds no fields of its own. toString only puts "ChangePassword" before the base text.
 */
public class ChangePasswordEoResponse extends BaseResponse {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ChangePassword");
        sb.append(super.toString());
        return sb.toString();
    }
}
