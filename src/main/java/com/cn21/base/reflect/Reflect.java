/*
 * Calls a method by name on an object through reflection, with parameter types and values paired
 * in MethodArg. Nothing is reported back: a null object, a missing method or any Throwable from
 * the lookup or the call ends it without effect.
 */
package com.cn21.base.reflect;

import java.lang.reflect.Method;

public class Reflect
{
	public static void invokeMethod(Object object, String methodName, MethodArg... methodArgs)
	{
		if (object != null)
		{
			try
			{
				Class[] paramTypes = new Class[methodArgs == null ? 0 : methodArgs.length];
				Object[] params = new Object[methodArgs == null ? 0 : methodArgs.length];
				
				if (methodArgs != null)
				{
					for (int i = 0, l = paramTypes.length; i < l; i++)
					{
						paramTypes[i] = methodArgs[i].getType();
						params[i] = methodArgs[i].getObject();
					}
				}
				
				// getDeclaredMethod searches only the runtime class itself, not its superclasses,
				// and the types must match exactly, so an int parameter needs int.class rather
				// than Integer.class. setAccessible lets private methods be called.
				Method method = object.getClass().getDeclaredMethod(methodName, paramTypes);
				method.setAccessible(true);
				method.invoke(object, params);
			}
			catch (Throwable t)
			{
				
			}
		}
	}
	
	public static final class MethodArg
	{
		private final Object object;
		private final Class clazz;
		
		public MethodArg(Object object, Class clazz)
		{
			this.object = object;
			this.clazz = clazz;
		}
		
		Object getObject()
		{
			return object;
		}
		
		Class getType()
		{
			return clazz;
		}
	}
}
