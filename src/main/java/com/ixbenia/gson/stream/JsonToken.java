package com.ixbenia.gson.stream;

/**
 * A structure, name, or value type in a JSON-encoded string.
 */
public enum JsonToken {

  /**
   * The opening of a JSON array. Denoted by {@code [}.
   */
  BEGIN_ARRAY,

  /**
   * The closing of a JSON array. Denoted by {@code ]}.
   */
  END_ARRAY,

  /**
   * The opening of a JSON object. Denoted by {@code {}.
   */
  BEGIN_OBJECT,

  /**
   * The closing of a JSON object. Denoted by {@code }}.
   */
  END_OBJECT,

  /**
   * A JSON property name. Within objects, tokens alternate between names and
   * their values.
   */
  NAME,

  /**
   * A JSON string.
   */
  STRING,

  /**
   * A JSON number represented in this API by a Java {@code double}, {@code
   * long}, or {@code int}.
   */
  NUMBER,

  /**
   * A JSON {@code true} or {@code false}.
   */
  BOOLEAN,

  /**
   * A JSON {@code null}.
   */
  NULL,

  /**
   * The end of the JSON stream. This sentinel value is returned by {@link
   * JsonReader#peek()} to signal that the JSON-encoded value has no more
   * tokens.
   */
  END_DOCUMENT

}
