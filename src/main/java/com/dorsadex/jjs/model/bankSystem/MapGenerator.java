/*
 * Turns a bean or a JSON string into a raw key-to-value Map: bean2Map reads each declared field by
 * reflection, and json2Map copies each top-level JSON key.
 */
package com.dorsadex.jjs.model.bankSystem;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MapGenerator {
	public static Map bean2Map(Object bean) {
		Map map = new HashMap();
		if (bean != null) {

			// Only fields declared on the bean's own class are read, so inherited fields are left
			// out; a field that fails to read is printed and skipped.
			Field[] fi = bean.getClass().getDeclaredFields();
			try {
				for (int i = 0; i < fi.length; i++) {
					try {
						Field f = bean.getClass().getDeclaredField(
								fi[i].getName());
						f.setAccessible(true);
						Object obj = f.get(bean);
						map.put(fi[i].getName(), obj);
					} catch (NoSuchFieldException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}

			} catch (SecurityException e) {
				e.printStackTrace();
			}
		} else {
			return null;
		}
		return map;
	}

	public static Map json2Map(String jsonStr) throws Exception {
		final HashMap map = new HashMap();
		final JSONObject json = new JSONObject(jsonStr);
		for (final Iterator iterator = json.keys(); iterator
				.hasNext();) {
			final String key = String.valueOf(iterator.next());
			// Because of this cast, any non-string JSON value throws ClassCastException out of the
			// method.
			final String value = (String) json.get(key);
			map.put(key, value);
		}

		return map;
	}
}
