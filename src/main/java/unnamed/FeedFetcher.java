/*
 * Downloads a feed over HTTP and turns its items into news items. fetch builds a fetcher, opens
 * the connection and hands the stream of a 200 response to parse. parse walks the pull-parser
 * events with a depth counter: elements outside an item set providerName and providerLink, and the
 * direct children of an item fill its fields. At each item's end tag, finish derives the id,
 * provider, fallback date and picture, and the item is added while the limit allows. readText,
 * parseDate and md5 are the helpers that parse and finish share.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import de.almelor.project.android.xworks.components.news.cache.XwNewsItem;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads one RSS 2.0 or Atom feed of a news module (the URLs come from the module's settings) into
 * news items: title, summary, content, link, picture (enclosure, media element or first image of
 * the text), publication date and the feed as provider. Items get a stable id from the module and
 * their guid (or link), so a refresh updates the same rows.
 */
public final class FeedFetcher {
    /**
     * Serves as both the connect and the read timeout, so each phase of fetch may wait up to 30
     * seconds.
     */
    public static final int TIMEOUT_MS = 30000;
    /**
     * Group 1 is the src value of an img tag, in single or double quotes; finish takes the first
     * match as the picture when the item names none.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    public final String moduleId;
    public final String feedUrl;
    public final int maxItems;
    /**
     * Filled only by parse; items beyond maxItems are parsed but not kept.
     */
    public final List<XwNewsItem> items = new ArrayList<>();
    /**
     * Set from the first title and link met outside any item. Each item copies the values current
     * at its end tag, so items that end before these appear get null.
     */
    public String providerName;
    public String providerLink;

    public FeedFetcher(String moduleId, String feedUrl, int maxItems) {
        this.moduleId = moduleId;
        this.feedUrl = feedUrl;
        this.maxItems = maxItems;
    }

    public List<XwNewsItem> getItems() {
        return items;
    }

    /**
     * Fetches and parses the feed; at most maxItems items are kept (all when maxItems is 0 or
     * less). A feed that cannot be read or parsed gives no items.
     */
    public static FeedFetcher fetch(String moduleId, String feedUrl, int maxItems, Context context, long userId) {
        // Every path returns this fetcher. When parsing fails midway, the items added before the
        // failure stay in the list.
        FeedFetcher fetcher = new FeedFetcher(moduleId, feedUrl, maxItems);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(feedUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/rss+xml, application/atom+xml, application/xml, text/xml");
            // Any other status leaves the list empty.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    fetcher.parse(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return fetcher;
    }

    public void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces off, prefixed names such as content:encoded and media:thumbnail reach
        // the switch as written, prefix included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(in, null);
        XwNewsItem item = null;
        String guid = null;
        // depth counts open elements; itemDepth is the depth of the open item element, or -1
        // outside one.
        int depth = 0;
        int itemDepth = -1;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                depth++;
                String name = parser.getName();
                if ("item".equals(name) || "entry".equals(name)) {
                    item = new XwNewsItem();
                    item.setType(XwNewsItem.ItemType.RSS);
                    item.setModuleFk(moduleId);
                    item.setProviderId(feedUrl);
                    guid = null;
                    itemDepth = depth;
                } else if (item == null) {
                    // Channel (RSS) or feed (Atom) data, used as the provider of every item.
                    if ("title".equals(name) && providerName == null) {
                        providerName = readText(parser);
                        // readText consumes the element up to its end tag, so the loop never sees
                        // that END_TAG, and depth must be lowered here instead.
                        depth--;
                    } else if ("link".equals(name) && providerLink == null) {
                        // A link with href is an Atom link; its end tag still passes through the
                        // loop, so depth is left alone. Without href, the text holds the URL.
                        String href = parser.getAttributeValue(null, "href");
                        providerLink = href != null ? href : readText(parser);
                        if (href == null) {
                            depth--;
                        }
                    }
                } else if (depth == itemDepth + 1) {
                    switch (name) {
                        case "title":
                            item.setName(readText(parser));
                            depth--;
                            break;
                        case "description":
                        case "summary":
                            item.setDescription(readText(parser));
                            depth--;
                            break;
                        case "content:encoded":
                        case "content":
                            item.setContent(readText(parser));
                            depth--;
                            break;
                        case "link": {
                            String href = parser.getAttributeValue(null, "href");
                            String rel = parser.getAttributeValue(null, "rel");
                            if (href != null) {
                                // No rel, or rel alternate, marks the item's page. An enclosure
                                // link whose type is an image type, or which has no type, gives
                                // the picture. Other rels are ignored.
                                if (rel == null || "alternate".equals(rel)) {
                                    item.setLink(href);
                                } else if ("enclosure".equals(rel) && isImage(parser.getAttributeValue(null, "type"))) {
                                    item.setImageRef(href);
                                }
                            } else {
                                item.setLink(readText(parser));
                                depth--;
                            }
                            break;
                        }
                        case "guid":
                        case "id":
                            guid = readText(parser);
                            depth--;
                            break;
                        case "pubDate":
                        case "published":
                        case "updated":
                        case "dc:date": {
                            Date date = parseDate(readText(parser));
                            depth--;
                            // A date from updated is skipped once the item has one. Example:
                            // updated then published sets updated's date, then published replaces
                            // it. Published then updated keeps published's date.
                            if (date != null && (item.getDatePublished() == null || !"updated".equals(name))) {
                                item.setDatePublished(date);
                            }
                            break;
                        }
                        // The enclosure and media elements below are not read with readText, so
                        // their end tags lower depth in the loop. An image enclosure overrides any
                        // earlier picture; the media elements fill only an empty one.
                        case "enclosure":
                            if (isImage(parser.getAttributeValue(null, "type"))) {
                                item.setImageRef(parser.getAttributeValue(null, "url"));
                            }
                            break;
                        case "media:content":
                        case "media:thumbnail":
                            if (item.getImageRef() == null) {
                                item.setImageRef(parser.getAttributeValue(null, "url"));
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else if (event == XmlPullParser.END_TAG) {
                String name = parser.getName();
                // The depth check makes sure this end tag closes the item itself and not a nested
                // element of the same name.
                if (item != null && depth == itemDepth && ("item".equals(name) || "entry".equals(name))) {
                    finish(item, guid);
                    // For example, with maxItems 10 the eleventh and later items are parsed and
                    // then dropped.
                    if (maxItems <= 0 || items.size() < maxItems) {
                        items.add(item);
                    }
                    item = null;
                    itemDepth = -1;
                }
                // Runs for every end tag that readText did not consume, the item's own included.
                depth--;
            }
        }
    }

    private void finish(XwNewsItem item, String guid) {
        // The key falls back from guid to link to title. The module prefix keeps equal guids in
        // different modules apart: module m1 with guid abc hashes the text m1|abc, and when all
        // three are null it hashes m1|null.
        String key = guid != null ? guid : item.getLink() != null ? item.getLink() : item.getName();
        item.setId(md5(moduleId + "|" + key));
        item.setProviderName(providerName);
        item.setProviderLink(providerLink);
        if (item.getDatePublished() == null) {
            // An item without a readable date gets the time of parsing, so its date changes on
            // each refresh.
            item.setDatePublished(new Date());
        }
        if (item.getImageRef() == null) {
            // The content is searched before the description, and only the first img tag counts.
            String text = item.getContent() != null ? item.getContent() : item.getDescription();
            if (text != null) {
                Matcher matcher = IMG_SRC.matcher(text);
                if (matcher.find()) {
                    item.setImageRef(matcher.group(1));
                }
            }
        }
    }

    private static boolean isImage(String type) {
        return type == null || type.startsWith("image/");
    }

    /**
     * The element's text (CDATA included); the parser ends on the element's end tag.
     */
    private static String readText(XmlPullParser parser) throws Exception {
        StringBuilder text = new StringBuilder();
        // level starts at 1 for the open element and rises on nested tags, so text inside child
        // elements is appended too. The loop stops at the element's own end tag.
        int level = 1;
        while (level > 0) {
            int event = parser.next();
            if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                level++;
            } else if (event == XmlPullParser.END_TAG) {
                level--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                // If the document ends first, the text read so far is returned.
                break;
            }
        }
        return text.toString().trim();
    }

    /**
     * RSS dates (RFC 822, e.g. "Wed, 01 May 2024 10:00:00 +0000") and Atom dates (ISO 8601, e.g.
     * "2024-05-01T10:00:00Z"); null when neither fits.
     */
    public static Date parseDate(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String value = text.trim();
        // Z becomes +0000 so that the Z pattern letter can read it as an offset.
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1) + "+0000";
        }
        // "+01:00" becomes "+0100" for the Z pattern.
        value = value.replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        // The patterns are tried in order, and one counts only when it consumes the whole text.
        // For example, 2024-05-01T10:00:00+0000 fails the millisecond pattern at the missing dot
        // and matches the next one.
        String[] patterns = {"EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            // Locale.US lets English day and month names parse whatever the device locale is.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            // The 16 digest bytes become 32 lowercase hex digits; b & 0xff keeps negative bytes at
            // two digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // The fallback is the decimal hash code of the text, which stays the same for the same
            // text, so ids remain stable.
            return String.valueOf(text.hashCode());
        }
    }
}
