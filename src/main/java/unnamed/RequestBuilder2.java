/*
 * A mutable fluent builder for eleven fields of a record. Each setter stores its argument and
 * returns this, so calls can be chained, and each field has a matching getter. build hands the
 * builder itself to a new LogRecord.
 */
package unnamed;

public final class RequestBuilder2 {

   /**
    * The fields are public, so code can also assign them directly, which skips the null check that
    * setCount applies.
    */
   public String name;
   public String label;
   public String summary;
   public String link;
   public ImmutableList status;
   public String tag;
   public Boolean enabled;
   public Boolean visible;
   public Boolean expanded;
   public Integer count;
   public Integer limit;

   public final RequestBuilder2 setName(String name) {
      this.name = name;
      return this;
   }

   public final RequestBuilder2 setLabel(String label) {
      this.label = label;
      return this;
   }

   public final RequestBuilder2 setSummary(String summary) {
      this.summary = summary;
      return this;
   }

   public final RequestBuilder2 setLink(String link) {
      this.link = link;
      return this;
   }

   public final RequestBuilder2 setStatus(ImmutableList status) {
      this.status = status;
      return this;
   }

   public final RequestBuilder2 setTag(String tag) {
      this.tag = tag;
      return this;
   }

   public final RequestBuilder2 setEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
   }

   public final RequestBuilder2 setVisible(Boolean visible) {
      this.visible = visible;
      return this;
   }

   public final RequestBuilder2 setExpanded(Boolean expanded) {
      this.expanded = expanded;
      return this;
   }

   public final RequestBuilder2 setCount(Integer integer) {
      // setCount is the one setter that rejects null; it throws before the field is written, so
      // count keeps its earlier value.
      if(integer == null) throw new NullPointerException();
      this.count = integer;
      return this;
   }

   public final RequestBuilder2 setLimit(Integer limit) {
      this.limit = limit;
      return this;
   }

   public final LogRecord build() {
      // build checks none of the fields itself, so it runs even when every field is still null;
      // any requirement on the values is left to LogRecord.
      return new LogRecord(this, null);
   }

   public final String getName() {
      return this.name;
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getSummary() {
      return this.summary;
   }

   public final String getLink() {
      return this.link;
   }

   public final ImmutableList getStatus() {
      return this.status;
   }

   public final String getTag() {
      return this.tag;
   }

   public final Boolean getEnabled() {
      return this.enabled;
   }

   public final Boolean getVisible() {
      return this.visible;
   }

   public final Boolean getExpanded() {
      return this.expanded;
   }

   public final Integer getCount() {
      return this.count;
   }

   public final Integer getLimit() {
      return this.limit;
   }
}
