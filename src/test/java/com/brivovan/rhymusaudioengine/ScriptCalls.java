/*
 * Finds a BrivovanAudioEngine method by name and argument count, makes it accessible and invokes
 * it on the singleton.
 */
package com.brivovan.rhymusaudioengine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls BrivovanAudioEngine's private methods by name, as the game's scripts do through JNI. */
final class ScriptCalls {
    private ScriptCalls() {
    }

    static Object call(String name, Object... args) throws Exception {
        for (Method method : BrivovanAudioEngine.class.getDeclaredMethods()) {
            // Overloads with equal parameter counts are not told apart: whichever one
            // getDeclaredMethods lists first is called, and the arguments must suit its types.
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(BrivovanAudioEngine.instance(), args);
                } catch (InvocationTargetException e) {
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
