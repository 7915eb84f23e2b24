/*
 * One shared Gson instance converts objects to JSON, and JSON back into a plain class or a generic
 * Type. Malformed JSON gives null instead of throwing.
 */
package com.selvalio.core.provider;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Json转换（Gson），键名即Java字段名
 */
public class JsonProvider {
  private static final Gson mGson = new Gson();

  /**
   * Json转对象，格式错误时返回null
   */
  public static <T> T toObject(String json, Class<T> cls) {
    try {
      return mGson.fromJson(json, cls);
    } catch (JsonSyntaxException e) {
      return null;
    }
  }

  /**
   * 对象转Json
   */
  public static String toJson(Object object) {
    return mGson.toJson(object);
  }

  /**
   * Json转泛型对象（如 List），格式错误时返回null
   */
  public static <T> T toAarray(String json, Type type) {
    // A Type, such as one built with Gson's TypeToken, keeps generic arguments that a Class loses,
    // for example List<CredentialDTO>. Only JsonSyntaxException is caught; any other exception
    // propagates.
    try {
      return mGson.fromJson(json, type);
    } catch (JsonSyntaxException e) {
      return null;
    }
  }
}
