/*
 * Reflection wrappers that load a class by name and build an instance through a public
 * constructor, look up public methods, and invoke them on an object. The getClass overloads feed
 * newInstance, and the applyMethod overloads go through getClassType and getMethod before calling
 * Method.invoke. No state is kept between calls. Failures such as a missing class, constructor or
 * method, or an exception thrown by the invoked code, are printed or logged and turned into a null
 * return. A null result therefore cannot tell failure apart from a method that returned null or
 * void.
 */
package com.galtedex.systemsettingbusiness.impl.util;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
	private static final String TAG = "Reflection";
	
	 /**
	    *通过反射机制获取该对象实例
	    *
	    * @param Name 包名+类名
	    * @param args 对象的实际参数
	    * @param classType 对象的参数类型
	    * @return Object类型要返回的对象
	    */
	    public static Object getClass(String Name , Object[] args , Class<?>[] classType )
	    {
	        // Needs a non-null Name and args, else returns null. Loads the class with
	        // Class.forName, which also initialises it, then passes args and classType on to pick
	        // the matching public constructor.
	        if(null != Name && null != args)
	        {
	            Class<?> className = null;
	            try {
	                className = Class.forName(Name);
	            } catch (ClassNotFoundException e) {
	                e.printStackTrace();
	            }
	            if(null != className)
	            {
	                return newInstance(className , args , classType);
	            }
	            else
	            {
	                Log.e(TAG , Name + "is null");
	            }
	        }
	        return null ;
	    }
    
	    /**
	    *通过反射机制获取该对象实例
	    *
	    * @param Name 包名+类名
	    * @return Object类型要返回的对象
	    */
	    public static  Object getClass(String Name)
	    {
	        // Same as the overload above but uses a public no-argument constructor. A null Name,
	        // an unknown class or no such constructor all give null.
	        if(null != Name)
	        {
	            Class<?> className = null ;
	            try {
	                className = Class.forName(Name);
	            } catch (ClassNotFoundException e) {
	                e.printStackTrace();
	            }
	            if(null != className)
	            {
	                return newInstance(className);
	            }
	            else
	            {
	                Log.e(TAG , Name + "is null");
	            }
	        }
	        return null ;
	    }
    
	    /**
	    *通过反射机制获取该方法实例
	    *
	    * @param classObject 对象
	    * @param methodName 对象的方法名称
	    * @param classType  对象参数类型
	    * @return Method类型要返回的方法
	    */
	    public static Method getMethod(Object classObject , String methodName , Class<?>[] classType)
	    {
	        Method method = null;
	        // Class.getMethod sees only public methods, inherited ones included, and the parameter
	        // types must equal the declared ones exactly, with no widening or boxing. Any null
	        // argument or no match gives null.
	        if(null != classObject && null != methodName && null != classType)
	        {
	            Class<?> className = classObject.getClass();
	            try {
	                method = className.getMethod(methodName, classType);
	            } catch (NoSuchMethodException e) {
	                e.printStackTrace();
	            }
	        }
	        return method ;
	    }
   
	    /**
	    *通过反射机制获取该方法实例
	    *
	    * @param classObject 对象
	    * @param methodName 对象的方法名称
	    * @return Method类型要返回的方法
	    */
	    public static Method getMethod(Object classObject , String methodName)
	    {
	        Method method = null;
	        // Finds only a public method with no parameters; a method that takes arguments is not
	        // matched by name alone.
	        if(null != classObject && null != methodName)
	        {
	            Class<?> className = classObject.getClass();
	            try {
	                method = className.getMethod(methodName);
	            } catch (NoSuchMethodException e) {
	                e.printStackTrace();
	            }
	        }
	        return method ;
	    }
   
	    /**
	    *通过反射机制获取classTtpe
	    *
	    *@param Object[] object 对象
	    *@return 要返回的Class<?>[] 数组
	    */
	    public static Class<?>[] getClassType(Object[] object)
	    {
	        Class<?>[] classType = null;
	        // Builds the parameter types from each argument's runtime class, so every element must
	        // be non-null. An Integer argument yields Integer.class, which will not find a method
	        // declared with int or with a supertype such as Number; a null array gives null.
	        if(null != object)
	        {
	            classType = new Class[object.length];
	            for(int i = 0 ; i < object.length ; i ++)
	            {
	                Log.i(TAG , "classTypeName[" + i + "] :" + object[i].getClass().getName());
	                try {
						// Resolves the class again by name through this class's loader; if that
						// fails, the entry stays null.
						classType[i] = Class.forName(object[i].getClass().getName());
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
	                Log.i(TAG , "classType[" + i + "] :" + classType[i]);
	            }
	        }
	        return classType ;
	    }
   
	    /**
	    *通过反射机制调用方法并获取返回值
	    *
	    * @param classObject 对象
	    * @param methodName 对象的方法名称
	    * @param object 对象参数值
	    * @return Object类型要返回的对象
	    */
	    public static Object applyMethod(Object classObject , String methodName , Object[] object)
	    {
	        Object obj = null ;
	        Class<?> className = null;
	        Method method = null;
	        Class<?>[] classType = null;
	        // Looks the method up from the runtime types of object and invokes it with those
	        // values; use the overload taking classType when the method declares primitive or
	        // supertype parameters.
	        if(null != classObject && null != methodName && null != object)
	        {
	            className = classObject.getClass();
	            // 返回instance是否是ClassTpye的实例
	            if(className.isInstance(classObject))
	            {
	                // className was taken from classObject itself, so the isInstance test above is
	                // true for any non-null classObject.
	                classType = getClassType(object);
	                method = getMethod(classObject , methodName , classType);
	                if(null != method)
	                {
	                    try {
	                    // 传入的参数要和方法的参数一样，不然就会抛异常
	                    obj = method.invoke(classObject , object);
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                }
	            }
	            else
	            {
	                // This else pairs with the null check on method, despite the indentation; it
	                // runs when no public method fits the name and the runtime argument types.
	                Log.e(TAG , "applyMethod,Can't Find method: " + methodName );
	            }
	            }
	            else
	            {
	                Log.e(TAG , classObject + "is't " + methodName + "'s instance");
	            }
	        }
	        return obj ;
	    }
  
	    /**
	    *通过反射机制调用方法并获取返回值
	    *
	    * @param classObject 对象
	    * @param methodName 对象的方法名称
	    * @param str 对象参数值
	    * @return Object类型要返回的对象
	    */
	    public static Object applyMethod(Object classObject , String methodName , String str)
	    {
	        Object obj = null ;
	        Class<?> className = null;
	        Method method = null;
	        Class<?>[] classType = null;
	        // Handles a single String argument: the lookup is for a public method taking exactly
	        // one String, and str is passed as its only argument. A null str gives null without
	        // any lookup.
	        if(null != classObject && null != methodName && null != str)
	        {
	            className = classObject.getClass();
	            Object[] methodObject = {str};
	            // 返回instance是否是ClassTpye的实例
	            if(className.isInstance(classObject))
	            {
	                classType = getClassType(methodObject);
	                method = getMethod(classObject , methodName , classType);
	                if(null != method)
	                {
	                    try {
	                    // 传入的参数要和方法的参数一样，不然就会抛异常
	                    obj = method.invoke(classObject , str);
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                }
	            }
	            else
	            {
	                Log.e(TAG, "applyMethod,Can't Find method: " + methodName );
	            }
	            }
	            else
	            {
	                Log.e(TAG, classObject + "is't " + methodName + "'s instance");
	            }
	        }
	        return obj ;
	    }
    
	    /**
	    *通过反射机制调用方法并获取返回值
	    *
	    *@param classObject 对象
	    * @param methodName 对象的方法名称
	    * @return Object类型要返回的对象
	    */
	    public static Object applyMethod(Object classObject , String methodName)
	    {
	        Object obj = null ;
	        Class<?> className = null;
	        Method method = null;
	        // Invokes a public no-argument method and returns its result, or null if classObject
	        // or methodName is null, no such method exists, or the invocation fails.
	        if(null != classObject && null != methodName)
	        {
	            className = classObject.getClass();
	            // 返回instance是否是ClassTpye的实例
	            if(className.isInstance(classObject))
	            {
	            method = getMethod(classObject , methodName);
	                if(null != method)
	                {
	                    try {
	                        //传入的参数要和方法的参数一样，不然就会抛异常
	                        obj = method.invoke(classObject);
	                    } catch (IllegalArgumentException e) {
	                        e.printStackTrace();
	                    } catch (IllegalAccessException e) {
	                        e.printStackTrace();
	                    } catch (InvocationTargetException e) {
	                        e.printStackTrace();
	                    }
	                }
	                else
	                {
	                    Log.e(TAG , "applyMethod,Can't Find method: " + methodName );
	                }
	            }
	            else
	            {
	                Log.e(TAG , classObject + "is't " + methodName + "'s instance");
	            }
	        }
	        return obj ;
	    }
   
	    /**
	    *通过反射机制获取返回该的对象
	    *
	    * @param className 类对象
	    * @return Object类型要返回的对象
	    */
	    public static  Object newInstance(Class<?> className)
	    {
	        // Uses only a public no-argument constructor found by getConstructor; a class lacking
	        // one, an abstract class or a constructor that throws all give null.
	        if(null != className)
	        {
	            Constructor<?> cons = null;
	            try {
	                cons = className.getConstructor();
	            } catch (NoSuchMethodException e) {
	                e.printStackTrace();
	            }
	            if(null != cons)
	            {
	                try {
	                    return cons.newInstance();
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                } catch (InstantiationException e) {
	                    e.printStackTrace();
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	        return null ;
	        
	    }
    
	    /**
	    *通过反射机制获取返回该的对象
	    *
	    * @param className 类对象
	    * @param args 对象的实际参数
	    * @param classType 对象的参数类型
	    * @return Object类型要返回的对象
	    */
	    public static  Object newInstance(Class<?> className , Object[] args , Class<?>[] classType)
	    {
	        // classType picks the public constructor and args are passed to it, so the two must
	        // agree in count and kind; wrapper values in args are unboxed for primitive
	        // parameters.
	        if(null != className)
	        {
	            Constructor<?> cons = null;
	            try {
	                cons = className.getConstructor(classType);
	            } catch (NoSuchMethodException e) {
	                e.printStackTrace();
	            }
	            if(null != cons)
	            {
	                try {
	                    return cons.newInstance(args);
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                } catch (InstantiationException e) {
	                    e.printStackTrace();
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	        return null ;
	        
	    }   
    
	    /**
	    *通过反射机制按指定参数类型调用对象的方法
	    *
	    * @param classObject 对象
	    * @param methodName 对象的方法名称
	    * @param classType  对象参数类型
	    * @param object 对象参数值
	    * @return Object类型要返回的对象
	    */
	    public static Object applyMethod(Object classObject , String methodName , Class<?>[] classType ,Object[] object)
	    {
	        Object obj = null ;
	        Class<?> className = null;
	        Method method = null;
	        // Unlike the other overloads, this one takes classType from the caller, so foo(int) is
	        // found with classType {int.class} and called with object {5}, whose Integer invoke
	        // unboxes. A null classType makes getMethod return null and leads to the not-found
	        // log.
	        if(null != classObject && null != methodName && null != object)
	        {
	            className = classObject.getClass();
	            // 返回instance是否是ClassTpye的实例
	            if(className.isInstance(classObject))
	            {
	                method = getMethod(classObject , methodName , classType);
	                if(null != method)
	                {
	                    // 传入的参数要和方法的参数一样，不然就会抛异常
	                    try {
	                        obj = method.invoke(classObject , object);
	                } catch (IllegalArgumentException e) {
	                    e.printStackTrace();
	                } catch (IllegalAccessException e) {
	                    e.printStackTrace();
	                } catch (InvocationTargetException e) {
	                    e.printStackTrace();
	                }
	            }
	            else
	            {
	                // Pairs with the null check on method; a missing method lands here.
	                Log.e(TAG ,  "applyMethod,Can't Find method: " + methodName );
	            }
	            }
	            else
	            {
	                Log.e(TAG , classObject + "is't " + methodName + "'s instance");
	            }
	        }
	        return obj ;
	    }
}
