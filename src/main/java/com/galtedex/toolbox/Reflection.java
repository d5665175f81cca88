/*
 * Wraps Java reflection to build objects from a class name and to call public methods by name,
 * turning every lookup or invocation failure into a printed stack trace or log line and a null
 * result. The getClass overloads resolve the name with Class.forName and hand the class to
 * newInstance. The applyMethod overloads derive parameter types from the arguments with
 * getClassType, find the method with getMethod, then invoke it. Callers cannot tell a failure
 * apart from a method or constructor that legitimately yields null.
 */
package com.galtedex.toolbox;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射工具
 */
 
public class Reflection {
	private static final String TAG = "Reflection";
	
	/**
	  * 创建对象实例
	  * @param Name  类的全称
	  * @param args 构造函数参数
	  * @param parameterTypes	构造函数参数类型
	  * @return 创建的对象
	  */
	public static Object getClass(String Name, Object[] args, Class<?>[] parameterTypes) {
		// A null args array returns null before any lookup, so reaching a no-argument constructor
		// through this overload needs an empty array, not null.
		if (Name == null || args == null) {
			return null;
		}
		Class<?> className = null;
		try {
			// Class.forName expects the binary class name, such as java.util.ArrayList, with a
			// nested class written Outer$Inner.
			className = Class.forName(Name);
		} catch (java.lang.ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		if (className != null) {
			return newInstance(className, args, parameterTypes);
		} else {
			Log.e(TAG, Name +"is null");
		}
		return null;
	}
	
	/**
	  * 创建对象实例
	  * @param Name 类的全称
	  * @return 创建的对象
	  */
	public static Object getClass(String Name) {
		if(Name == null){
			return null;
		}
		Class<?> className = null;
		try {
			 className = Class.forName(Name);
		} catch (java.lang.ClassNotFoundException e1) {
			e1.printStackTrace();
		}	
		if (className != null) {
			return newInstance(className);
		} else {
			Log.e(TAG, Name +"is null");
		}
		return null;
	}
	
	/**
	  * 得到类的方法
	  * @param classObject   类对象
	  * @param  methodName 方法名
	  * @param classType 该方法参数类型
	  * @return 方法
	  */
	public static Method getMethod(Object classObject,String methodName,Class<?>[] classType) {
		if(classObject == null || methodName == null || classType == null){
			return null;
		}
		
		// Class.getMethod finds only public methods, including inherited ones, and needs each
		// parameter type to match exactly; a method declared with an Object or int parameter is
		// not found when classType holds String or Integer.
		Class<?> className = classObject.getClass();	
		Method classMethod = null;
		try {
			classMethod = className.getMethod(methodName, classType);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} 
		
		return classMethod;
	}
	
	/**
	  * 得到类的方法
	  * @param classObject 类对象
	  * @param methodName 方法名
	  * @return 方法
	  */
	public static Method getMethod(Object classObject,String methodName) {
		if(classObject == null || methodName == null){
			return null;
		}
		Class<?> className = classObject.getClass();
		Method classMethod = null;
		try {
			classMethod = className.getMethod(methodName);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} 
		return classMethod;
	}
	
	/**
	  * 获取传入参数的Class
	  * @param object  参数数组
	  * @return Class参数类型数组
	  */
	public static Class<?>[] getClassType(Object[] object){
		Class<?>[] classType = null;
		if(object != null){
			// Each slot gets the argument's runtime class, so no argument may be null, and a boxed
			// 5 yields Integer, never int; if Class.forName fails, that slot stays null.
			classType = new Class[object.length];
			for(int i = 0; i < object.length; i++){
				Log.i(TAG, "classTypeName["+i+"] :" +object[i].getClass().getName());
				try {
					classType[i] = Class.forName(object[i].getClass().getName());
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				Log.i(TAG, "classType["+i+"] :" +classType[i]);
			}	
			return classType;
		}else{		
			return classType;
		}
		
		
	}
	
	/**
	  * 调用方法（多个参数）
	  * @param  classObject 对象
	  * @param methodName 方法名
	  * @param object 参数数组
	  */
	public static Object applyMethod(Object classObject, String methodName,Object[] object){
		if(classObject == null || methodName == null || object == null){
			return null;
		}
		Object methodRst = null;
		Class<?> className = classObject.getClass();
		Class<?>[] classType = null;
		boolean isInstace = className.isInstance(classObject);	
		if(isInstace){
			classType = getClassType(object);
			Method classMethod = getMethod(classObject,methodName,classType);
			if(classMethod == null){
				Log.e(TAG, "applyMethod,Can't Find method: " +methodName );
			}else{
				try {
					// A method declared void leaves the result null, the same as a failed lookup
					// or a thrown exception.
					methodRst = classMethod.invoke(classObject, object);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}else{
			Log.e(TAG, classObject + "is't " +methodName +"'s instance");
		}		
		
		return methodRst;
	}
	
	/**
	  * 调用方法（一个参数）
	  * @param  classObject 对象
	  * @param methodName 方法名
	  * @param  arg 参数1
	  */
	public static Object applyMethod(Object classObject, String methodName,String arg){
		if(classObject == null || methodName == null || arg == null){
			return null;
		}
		Object methodRst = null;
		Class<?> className = classObject.getClass();
		// The single argument is wrapped so that getClassType yields a String-only signature,
		// which means only a public method with exactly one String parameter matches.
		Object[] methodObject = {arg};
		Class<?>[] classType = null;
		boolean isInstace = className.isInstance(classObject);	
		if(isInstace){
			classType = getClassType(methodObject);
			Method classMethod = getMethod(classObject,methodName,classType);
			if(classMethod == null){
				Log.e(TAG, "applyMethod,Can't Find method: " +methodName );
			}else{
				try {
					methodRst = classMethod.invoke(classObject, arg);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}else{
			Log.e(TAG, classObject + "is't " +methodName +"'s instance");
		}		
		
		return methodRst;
	}
	
	/**
	  * 调用方法
	  * @param  classObject 对象
	  * @param methodName 方法名
	  */
	public static Object applyMethod(Object classObject, String methodName){
		if(classObject == null || methodName == null){
			return null;
		}
		Object methodRst = null;
		Class<?> className = classObject.getClass();		
		boolean isInstace = className.isInstance(classObject);	
		if(isInstace){
			// Only a public method with no parameters matches here.
			Method classMethod = getMethod(classObject,methodName);
			if(classMethod == null){
				Log.e(TAG, "applyMethod,Can't Find method: " +methodName );
			}else{
				try {
					methodRst =  classMethod.invoke(classObject);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}else{
			Log.e(TAG, classObject + "is't " +methodName +"'s instance");
		}		
		
		return methodRst;
	}
	
	/**
	  * 实例化对象(无参数)
	  * @param className 类对象
	  * @return 实例化的对象
	  */
	public static Object newInstance(Class<?> className) {
		if(className == null){
			return null;
		}
		Constructor<?> cons = null;
		Object objectInstance = null;
		try {
			// getConstructor returns only a public no-argument constructor, so a class that has
			// just private or argument-taking constructors yields null.
			cons= className.getConstructor();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if(cons != null){
			try {
				// Exceptions thrown by the constructor itself are caught here and printed, leaving
				// the result null.
				objectInstance = cons.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}	
		return objectInstance;
	}
	
	/**
	  * 实例化对象
	  * @param className 类对象
	  * @param args 构造函数参数
	  * @param parameterTypes 构造函数参数类型
	  * @return 实例化的对象
	  */
	public static Object newInstance(Class<?> className,Object[] args,Class<?>[] parameterTypes) {
		if(className == null){
			return null;
		}
		Constructor<?> cons = null;
		Object objectInstance = null;
		try {
			// parameterTypes must match the public constructor's declared types exactly, and args
			// must line up with them in count and order, or cons.newInstance throws and null comes
			// back.
			cons= className.getConstructor(parameterTypes);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		if(cons != null){
			try {
				objectInstance = cons.newInstance(args);
			} catch (Exception e) {
				e.printStackTrace();
			}		
		}	
		return objectInstance;
	}
		
	
}
