/*
 * Converts UBB bracket markup to HTML and strips HTML tags from text. decode first escapes HTML
 * special characters, then walks the static tag table and picks one of three replace overloads by
 * the length of each entry's array. The tag-stripping methods cut markup out and can truncate the
 * result to maxLen, where 0 means no limit.
 */
package com.selvalio.core.provider;

import com.selvalio.core.util.BaseUtil;
import com.selvalio.core.util.StringsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UBBProvider {
  /***
   * ubb标签列表
   */
  private static Map<String, String[]> tags;

  static {
    // Each entry holds one of three shapes: a tag name alone for a literal swap; a tag plus a
    // template using $2 for the inner text; or an opening regex, a closing tag name and a
    // template.
    if (tags == null) tags = new HashMap<>();
    tags.put("url", new String[]{"url", "<a href='$2' target=_blank>$2</a>"});
    tags.put("img", new String[]{"img", "<img src='$2'><br>$2</img>"});
    // The opening regex adds two groups inside group 1, so the inner text becomes $4:
    // [img=2,200]sds[/img] gives width 2, height 200 and src sds.
    tags.put("img1", new String[]{"img=(.+?),(.+?)", "img", "<img src='$4' width=\"$2\" height=\"$3\"></img>"});
    tags.put("i", new String[]{"i"});
    tags.put("li", new String[]{"li"});
    tags.put("b", new String[]{"b"});
    tags.put("u", new String[]{"u"});
    tags.put("p", new String[]{"p"});
    tags.put("h1", new String[]{"h1"});
    tags.put("h2", new String[]{"h2"});
    tags.put("h3", new String[]{"h3"});
    tags.put("h4", new String[]{"h4"});
    tags.put("h5", new String[]{"h5"});
    tags.put("h6", new String[]{"h6"});
    tags.put("br", new String[]{"br"});
  }

  /**
   * 清除html标签
   */
  public static String clearHtmlTag(String content, int maxLen) {
    try{
      Pattern pattern = Pattern.compile("<([^>]*)>", Pattern.DOTALL);

      Matcher matcher = pattern.matcher(content);

      while (matcher.find()) {
        for(int i = 1; i <= matcher.groupCount(); i++) {
          System.out.println("找到 = " + matcher.group());
          // Removes every occurrence of the matched tag text; the matcher keeps scanning the
          // unmodified original string.
          content = content.replace(matcher.group(), "");
        }
      }

      if(maxLen != 0 && content.length() > maxLen) content = content.substring(0, maxLen);

      System.out.println("结果 = " + content);
    }catch(Exception e){
    }

    return content;
  }


  /**
   * 删除html标签
   */
  public static String delHtmlTag(String str, int maxLen) {
    String result = "";

    int start ;
    int end ;
    while (true) {
      start = str.indexOf("<");
      end = str.indexOf(">",start);

      if(start == -1){
        break;
      }

      if(end == -1){
        end = str.length();
      }else {
        end ++;
      }

      // Cuts from the first < through the next > inclusive, or to the end of the string if the tag
      // is unclosed: a<b>c becomes ac.
      str = str.substring(0,start) + str.substring(end,str.length());
    }

    if(maxLen != 0 && str.length() > maxLen) result = str.substring(0, maxLen);
    else result = str;

    return result.replaceAll("\\r","<br/>").replaceAll("\\t","    ");
  }

  public static String decode(String content) {
    if (BaseUtil.isEmpty(content)) return "";
    // Escaping runs before tag conversion, so quotes in the text become entities and cannot close
    // the generated attributes; brackets are not escaped, so the UBB tags still match.
    content = content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");

    for (String key: tags.keySet()) {
      String[] value = tags.get(key);
      switch (value.length) {
        case 3:
          content = replace(content, value[0], value[1], value[2]);
          break;
        case 2:
          content = replace(content, value[0], value[1]);
          break;
        default:
          content = replace(content, value[0]);
          break;
      }
    }

    return content;
  }

  public static String replace(String code, String tag) {
    code = StringsUtil.replace(code, "[" + tag + "]", "<" + tag + ">");
    code = StringsUtil.replace(code, "[/" + tag + "]", "</" + tag + ">");
    return code;
  }

  public static String replace(String code, String tag, String value) {
    // The inner text must be at least one character long and, after its first character, contain
    // no [, so nested tags are not matched.
    String preg = "(\\[" + tag + "\\])(.[^\\[]*)(\\[/" + tag + "\\])";
    Pattern pt = Pattern.compile(preg, Pattern.CASE_INSENSITIVE
        | Pattern.MULTILINE | Pattern.DOTALL);
    Matcher match = pt.matcher(code);
    return match.replaceAll(value);
  }

  public static String replace(String code, String tag1, String tag2, String value) {
    String preg = "(\\[" + tag1 + "\\])(.[^\\[]*)(\\[/" + tag2 + "\\])";
    Pattern pt = Pattern.compile(preg, Pattern.CASE_INSENSITIVE
        | Pattern.MULTILINE | Pattern.DOTALL);
    Matcher match = pt.matcher(code);
    return match.replaceAll(value);
  }

  public static void main(String[] args) {
    System.out.print(UBBProvider.decode("[img=2,200]sds[/img]"));
  }
}
