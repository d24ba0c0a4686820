/*
 * Stand-in for the Umeng social SDK's request type, which can't be had here: only the kind the
 * app asks for.
 */
package com.umeng.socialize.controller;

public enum RequestType {
    SOCIAL
}
