/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package cn.selvalio.provider;

import androidx.core.content.FileProvider;

public class PersonFileProvider extends FileProvider { }
