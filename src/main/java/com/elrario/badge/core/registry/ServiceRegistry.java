/*
 * A lazily created, process-wide registry that keeps the context from its first request and a map
 * from class to service object.
 */
package com.elrario.badge.core.registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {

    private static ServiceRegistry instance;

    private Context mContext;

    private Map<Class, Object> services = new HashMap<>();

    public static ServiceRegistry getInstance(Context context) {
        // Later calls return the first instance and ignore their context.
        if (instance == null) {
            instance = new ServiceRegistry(context);
        }
        return instance;
    }

    private ServiceRegistry(Context context) {
        mContext = context;
    }

}
