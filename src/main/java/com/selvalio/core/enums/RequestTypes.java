/*
 * Lists the six request kinds: get, posting params, a string or a file, put and delete.
 */
package com.selvalio.core.enums;

public enum RequestTypes {
    GET,POST_PARAMS,POST_STRING,POST_FILE,PUT,DELETE
}
