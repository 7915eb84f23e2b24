/*
 * Copies property values from one object to another by reflection, matching each field name
 * declared on the target's class to a getter on the source and a setter on the target.
 * ObjectValHelper builds the accessor names and makes the calls, turning any lookup or call error
 * into a null read or a skipped write.
 */
package com.lanvito.monkey.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DomainConverter {

	public static <T> T copy(Object from, T to) {
		if (from == null)
			return null;
		
		ObjectValHelper fromVH = new ObjectValHelper(from);
		ObjectValHelper toVH = new ObjectValHelper(to);
		
		// Only the target class's own fields are visited; a null getter result leaves the target
		// value as it was.
		for (Field field : to.getClass().getDeclaredFields()) {
			String variable = field.getName();
			Object value = fromVH.getVal(variable);
			if(value!=null) {
				toVH.setVal(variable, value);
			}
		}
		
		return to;
	}
	
	public static <T> T copy(Object from, Class<T> to) {
		T t = null;
		try {
			// Needs an accessible no-argument constructor; on failure the stack trace is printed
			// and null is returned.
			t = to.newInstance();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		if(t==null)
			return null;
		
		return copy(from, t);
	}
	
	final static class ObjectValHelper {
		private Object obj;

		public ObjectValHelper(Object obj) {
			if (obj == null)
				throw new IllegalArgumentException("传入的obj为null");
			this.obj = obj;
		}

		private String getGetMethodName(String varible) {
			return "get" + varible.substring(0, 1).toUpperCase()
					+ varible.substring(1);
		}

		private String getSetMethodName(String varible) {
			return "set" + varible.substring(0, 1).toUpperCase()
					+ varible.substring(1);
		}

		/**
		 * 获得指定局部变量的声明值(w/o private)
		 * 
		 * @param variable
		 *            局部变量名
		 * @return 成功返回局部变量的值, 其它返回null
		 */
		public Object getVal(String variable) {
			if (variable == null || "".equals(variable))
				return null;

			Object val = null;

			try {
				Class<?>[] params = null;
				// getDeclaredMethod sees only methods declared on the object's own class; for
				// "name" it looks up getName with no parameters.
				Method getMethod = obj.getClass().getDeclaredMethod(
						getGetMethodName(variable), params);
				params = null;
				val = getMethod.invoke(obj, params);
			} catch (Exception ex) {
				return null;
			}

			return val;
		}

		/**
		 * 设置指定局部变量的声明值(w/o private)
		 * 
		 * @param variable
		 *            局部变量名
		 * @param value
		 *            局部变量的声明值
		 */
		public void setVal(String variable, Object value) {
			if (value == null || variable == null || "".equals(variable))
				return;

			try {
				// Matched on the value's exact runtime class: an Integer value finds setX(Integer)
				// but not setX(int) or setX(Number).
				Class<?>[] params = new Class<?>[1];
				params[0] = value.getClass();
				Method setMethod = obj.getClass().getDeclaredMethod(
						getSetMethodName(variable), params);
				Object[] obj_params = new Object[1];
				obj_params[0] = value;
				setMethod.invoke(obj, obj_params);
			} catch (Exception ex) {

			}
		}
	}
}
