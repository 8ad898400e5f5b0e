package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class HtmlTextKt {
   public static final String unescapeText(String text) {
      String unescaped = StringEscapes.tryUnescape(text);
      // A null result from tryUnescape means the text is returned unchanged.
      if (unescaped == null) {
         return text;
      }

      return unescaped;
   }

   // Joins the lines without a separator and replaces single quotes with backticks.
   public static final String escapeSingleQuotes(String text) {
      String separator = "";
      return (new Regex("'")).replace(CollectionsKt.joinToString((Iterable)StringsKt.lines(text), separator, "", "", -1, "...", null), "`");
   }

   // Joins the lines with HTML line breaks and replaces single quotes with backticks.
   public static final String escapeForHtml(String text) {
      // lines() splits on \n, \r\n and \r, so every line-break style becomes one <br />.
      String separator = "<br />";
      return (new Regex("'")).replace(CollectionsKt.joinToString((Iterable)StringsKt.lines(text), separator, "", "", -1, "...", null), "`");
   }

   public static final String stripQuotes(String text) {
      String result;
      // A leading quote drops the first and last character, whatever the last one is.
      if (StringsKt.startsWith(text, "\"", false)) {
         result = text.substring(1, text.length() - 1);
         text = result;
      }

      result = StringEscapes.unescapeAll(text);
      return result;
   }
}
