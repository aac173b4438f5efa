package com.wellatro.celebrity.girls.tailor.cloth.expert.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge between the game's C++ side and Java. Both ways a message is one JSON string holding the
 * method's name and its JSON params; a message from C++ runs the receiver's public method of that
 * name, taking a JSONObject, on the UI thread.
 */
public class AndroidNDKHelper {
	/**
	 * Tags every log line this class writes, including the one for a dropped message.
	 */
	private static final String TAG = "AndroidNDKHelper";
	private static final String METHOD_NAME = "calling_method_name";
	private static final String METHOD_PARAMS = "calling_method_params";

	/**
	 * Static and set only by SetNDKReciever; while it is still null, each message from C++ fails
	 * at getClass and is logged and dropped.
	 */
	private static Object callHandler;

	public static void SetNDKReciever(Object reciever) {
		callHandler = reciever;
	}

	/** The C++ side's entry. */
	private static native void CPPNativeCallHandler(String json);

	public static void SendMessageWithParameters(String methodName, JSONObject params) {
		JSONObject message = new JSONObject();
		try {
			message.put(METHOD_NAME, methodName);
			message.put(METHOD_PARAMS, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CPPNativeCallHandler(message.toString());
	}

	/** Called by the C++ side with a message for the receiver. */
	public static void RecieveCppMessage(String json) {
		NDKMessage message = new NDKMessage();
		try {
			JSONObject parsed = new JSONObject(json);
			// getMethod sees only public methods, inherited ones too, whose single parameter is
			// exactly JSONObject; any other name or signature throws here and is dropped.
			message.methodToCall = callHandler.getClass().getMethod(parsed.getString(METHOD_NAME), JSONObject.class);
			// Params that are missing or not an object give null, and the method is then invoked
			// with null.
			message.methodParams = parsed.optJSONObject(METHOD_PARAMS);
		} catch (Exception e) {
			Log.e(TAG, "Dropped message from C++: " + json + " (" + e + ")");
			return;
		}
		// Posting always defers the call, even on the UI thread; it runs on a later looper turn.
		Handler uiThread = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				NDKMessage ndkMessage = (NDKMessage) msg.obj;
				try {
					ndkMessage.methodToCall.invoke(callHandler, ndkMessage.methodParams);
				} catch (Exception e) {
					// Failures inside the method come wrapped and are thrown on the UI thread, not
					// logged.
					throw new RuntimeException(e);
				}
			}
		};
		uiThread.sendMessage(uiThread.obtainMessage(0, message));
	}
}
