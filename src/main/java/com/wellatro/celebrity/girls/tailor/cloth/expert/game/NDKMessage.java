/*
 * Holds a reflected Method together with a JSONObject of parameters.
 */
package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
    public Method methodToCall;
    public JSONObject methodParams;
}
