/*
 * Static helpers that create objects and call public methods by name through Java reflection,
 * returning null instead of throwing when a class, constructor or method is missing or a call
 * fails. getClass loads a class with Class.forName and delegates to newInstance. applyMethod
 * derives parameter types from the runtime classes of its arguments via getClassType, finds the
 * method with getMethod and invokes it. Because types come from the argument objects, a method
 * declared with primitive or supertype parameters is not matched, and null arguments cannot be
 * typed.
 */
package org.apache.cordova.plugin;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射方面类，供所有插件调用，提供反射的所有方法
 */
public class Reflection {
	private static final String TAG = "Reflection";
	/*
	 * 函数名：getClass(String Name,Object[] obj,Class<?>[] objClassType)
	 * 函数功能：通过类名(包名+类名)获取一个类的实例（带参数）
	 * 参数：
	 * 		Name:类名（包名+类名）
	 * 		obj:参数值
	 * 		objClassType：参数类型
	 * 返回：Object:该类的实例，若失败则返回为空
	 */
	public static Object getClass(String Name, Object[] obj, Class<?>[] objClassType){
		// A null objClassType makes getConstructor look up the no-argument constructor. If obj is
		// then non-empty, the call fails and null is returned.
		if(Name == null || obj == null ){
			return null;
		}
		Class<?> classObject = null;
		Object object = null;
		try {
			// ClassNotFoundException is only printed; the null classObject then takes the logging
			// branch below.
			classObject = Class.forName(Name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if(classObject != null){
			object = newInstance(classObject, obj, objClassType);
		}else{
			Log.e(TAG,Name + "is null");
		}
		return object;
	}
	/*
	 * 函数名：getClass(String Name)
	 * 函数功能：通过类名(包名+类名)获取一个类的实例（不带参数）
	 * 参数：
	 * 		Name:类名（包名+类名）
	 * 返回：Object:该类的实例，若失败则返回为空
	 */
	public static Object getClass(String Name){
		if(Name == null){
			return null;
		}
		Class<?> classObject = null;
		Object object = null;
		try {
			classObject = Class.forName(Name);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		if(classObject != null){
			object = newInstance(classObject);
		}else{
			Log.e(TAG,Name + "is null");
		}
		return object;
	}
	/*
	 * 函数名：getMethod(Object object, String methodName, Class<?>[] classType)
	 * 函数功能：通过方法名methodName，方法参数类型classType获取object的公有方法（即public）
	 * 参数：
	 * 		object:该类的实例
	 * 		methodName:方法名
	 * 		classType:参数类型
	 * 返回：Method:该公有方法的实例
	 */
	public static Method getMethod(Object object, String methodName, Class<?>[] classType){
		if(object == null || methodName == null || classType == null ){
			return null;
		}
		Method method = null;
		Class<?> classObject = object.getClass();
		try{
			// Class.getMethod finds public methods, including inherited ones, but the parameter
			// types must match exactly. A lookup with String.class does not find a method declared
			// with Object or CharSequence.
			method = classObject.getMethod(methodName, classType);
		}catch(NoSuchMethodException e){
			e.printStackTrace();
		}
		return method;
	}
	/*
	 * 函数名：getMethod(Object object, String methodName)
	 * 函数功能：通过方法名methodName获取object的公有方法（即public）(不带参数)
	 * 参数：
	 * 		object:该类的实例
	 * 		methodName:方法名
	 * 返回：Method:该公有方法的实例
	 */
	public static Method getMethod(Object object, String methodName){
		if(object == null || methodName == null ){
			return null;
		}
		Method method = null;
		Class<?> classObject = object.getClass();
		try{
			method = classObject.getMethod(methodName);
		}catch(NoSuchMethodException e){
			e.printStackTrace();
		}
		return method;
	}
	/*
	 * 函数名：getClassType(Object[] object)
	 * 函数功能：获取object数组中各对象的类型（如果参数多时调用此方法）
	 * 参数：
	 * 		object:对象数组
	 * 返回：Class<?>[]:各对象类型
	 */
	public static Class<?>[] getClassType(Object[] object){
		Class<?>[] classType = null;
		if(object == null){
			return classType;
		}
		// Runtime classes are used, so an Integer argument gives Integer.class and never
		// int.class. A null element throws NullPointerException from getClass.
		classType = new Class[object.length];
		for(int i = 0; i< object.length; i++){
			Log.i(TAG,"classTypeName["+i+"] :"+object[i].getClass().getName());
			try {
				classType[i] = Class.forName(object[i].getClass().getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			Log.i(TAG,"classType["+i+"] :"+classType[i]);
		}

		return classType;
		
	}
	/*
	 * 函数名：applyMethod(Object object, String methodName, Object[] methodObject)
	 * 函数功能：通过方法名methodName获取object的公有方法（即public）,和参数（多个和单个）都以对象形式传递
	 * 参数：
	 * 		object:该类的实例
	 * 		methodName:方法名
	 * 		methodObject:对该公有方法的调用值,不论有多少个参数值都以Object形式存放在该数组中
	 * 返回：Object:调用公有方法的返回值
	 */
	public static Object applyMethod(Object object, String methodName, Object[] methodObject){
		if(object == null || methodName == null || methodObject == null ){
			return null;
		}
		Object returnValue = null;
		Class<?> classObject = object.getClass();
		if(classObject.isInstance(object)){
			Class<?>[] classType = getClassType(methodObject);
			Method method = getMethod(object, methodName,classType); 
			
			if(method == null){
				Log.e(TAG,"applyMethod,Can't Find method: "+ methodName);
			}else{
				try {
					// The array is spread over the method's parameters, one element each.
					// Exceptions thrown by the target arrive wrapped in InvocationTargetException
					// and are printed, and null is returned, which looks the same as a void or
					// null result.
					returnValue = method.invoke(object, methodObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			Log.e(TAG,object +"is't "+ methodName + "'s instance");
		}
		return returnValue;
	}
	/*
	 * 函数名：applyMethod(Object object, String methodName, String str)
	 * 函数功能：通过方法名methodName获取object的公有方法（即public）,参数（单个）对象形式传递，如果需要多个参数则调用上面的方法
	 * 参数：
	 * 		object:该类的实例
	 * 		methodName:方法名
	 * 		str:对该公有方法的调用值
	 * 返回：Object:调用公有方法的返回值
	 */
	public static Object applyMethod(Object object, String methodName,String str){
		if(object == null || methodName == null || str == null ){
			return null;
		}
		Object returnValue = null;
		// Wrapping the single string makes getClassType yield {String.class}, so only a public
		// method taking exactly one String parameter is found.
		Object[] methodObject = {str};
		Class<?> classObject = object.getClass();
		if(classObject.isInstance(object)){
			Class<?>[] classType = getClassType(methodObject);
			Method method = getMethod(object, methodName,classType); 
			
			if(method == null){
				Log.e(TAG,"applyMethod,Can't Find method: "+ methodName);
			}else{
				try {
					returnValue = method.invoke(object, str);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			Log.e(TAG,object +"is't "+ methodName + "'s instance");
		}
		return returnValue;
	}
	/*
	 * 函数名：applyMethod(Object object, String methodName)
	 * 函数功能：通过方法名methodName获取object的公有方法（即public）并调用（不带参数）
	 * 参数：
	 * 		object:该类的实例
	 * 		methodName:方法名
	 * 返回：Object:调用公有方法的返回值
	 */
	public static Object applyMethod(Object object, String methodName){
		if(object == null || methodName == null ){
			return null;
		}
		Object returnValue = null;
		Class<?> classObject = object.getClass();
		if(classObject.isInstance(object)){
			Method method = getMethod(object, methodName); 
			
			if(method == null){
				Log.e(TAG,"applyMethod,Can't Find method: "+ methodName);
			}else{
				try {
					returnValue = method.invoke(object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			Log.e(TAG,object +"is't "+ methodName + "'s instance");
		}
		return returnValue;
	}
	/*
	 * 函数名：newInstance(Class<?> classObject)
	 * 函数功能：根据类型classObject获取类的实例（不带参数）
	 * 参数：
	 * 		classObject:类
	 * 返回：Object:类的实例,若失败则返回空
	 */
	public static Object newInstance (Class<?> classObject){
		if(classObject == null){
			return null;
		}
		Object object = null;
		Constructor<?> cons = null;
	
		try {
			// getConstructor finds only a public no-argument constructor. Any other class gets a
			// printed stack trace and a null result.
			cons = classObject.getConstructor();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if(cons != null){
			try {
					object = cons.newInstance();
			} catch (Exception e) {
					e.printStackTrace();
			}
		}
        return object; 
	}
	/*
	 * 函数名：newInstance(Class<?> classObject,Object[] obj,Class<?>[] classType)
	 * 函数功能：根据类型classObject获取类的实例(带参数)
	 * 参数：
	 * 		classObject:类
	 * 		obj：参数的值(对象形式)
	 * 		classType:参数类型
	 * 返回：Object:类的实例,若失败则返回空
	 */
   public static Object newInstance(Class<?> classObject,Object[] obj,Class<?>[] classType){
	   if(classObject == null){
			return null;
		}
        Object object = null;
        Constructor<?> cons = null;
       
        try {
			// The parameter types must match a public constructor exactly, in the same way as
			// getMethod.
			cons = classObject.getConstructor(classType);
		} catch (NoSuchMethodException e) {
			
			e.printStackTrace();
		}
        if(cons != null){
            try {
            		// obj is passed as the argument array, so its length and element types must
            		// fit classType. IllegalArgumentException, or an exception thrown by the
            		// constructor, is printed and null is returned.
            		object = cons.newInstance(obj);
            } catch (Exception e) {
            		e.printStackTrace();
            }
			
        }
        return object;
            
    }

}
