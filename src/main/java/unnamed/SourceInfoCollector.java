package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Frames are collected in children in the order they are added. containsMatch adds the innermost
 * matching node first, then each enclosing node on the way out.
 */
public abstract class SourceInfoCollector {

    public final List<ComposeStackFrame> children = new ArrayList<>();

    /**
     * Collects information on a child composable or group.
     *
     * @param thisKey The key of the currently visited group
     * @param thisSource The object of the currently visited group
     * @param previousSource The source node to collect from
     * @param parentSource The object to look for among the children of previousSource
     */
    public final void collectIfMatch(int thisKey, Object thisSource, SourceNode previousSource, Object parentSource) {
        // With no previous source, collection continues only when thisSource equals the value
        // ConversationState.EMPTY_HOLDER.getEmpty() returns.
        if (previousSource == null && !Objects2.areEqual(thisSource, ConversationState.EMPTY_HOLDER.getEmpty())) {
            return;
        }
        // With no parent or no previous source, the group is recorded without a last child, so its
        // frame gets no offset.
        if (parentSource == null || previousSource == null) {
            addChildInfo(thisKey, previousSource, null);
            return;
        }
        // When no match is found and previousSource has no range, it is recorded with parentSource
        // as its last child.
        if (!containsMatch(thisKey, previousSource, parentSource) && !previousSource.hasRange()) {
            addChildInfo(thisKey, previousSource, parentSource);
        }
    }

    /**
     * Determines whether the node or one of its children matches. Every matching
     * node on the way is added to the children list.
     *
     * @param thisKey The key of the currently visited group
     * @param info The source node to search
     * @param match The object to look for
     * @return `true` iff a match was found, otherwise `false`
     */
    public final boolean containsMatch(int thisKey, SourceNode info, Object match) {
        ArrayList<Object> sources = info.children();
        if (sources == null) {
            if (info.hasRange()) {
                int start = info.rangeStart();
                int end = info.rangeEnd();
                // The range is half-open. With start 3 and end 5, 3 and 4 match but 5 does not. An
                // empty range of 3 to 3 matches only 3. A non-Integer never matches.
                final boolean matches = match instanceof Integer
                        ? ((start <= (Integer)match && (Integer)match < end) || (start == end && start == (Integer)match))
                        : false;

                if (matches) {
                    addChildInfo(info.getKey(), info, null);
                }
                return matches;
            } else {
                // A node with neither children nor a range always counts as a match.
                addChildInfo(thisKey, info, null);
                return true;
            }
        } else {
            int size = sources.size();
            for (int index = 0; index < size; index++) {
                Object childItem = sources.get(index);
                // The first match ends the loop. A child of any other type is reported and ends
                // the search as no match, even if later children would match.
                if (childItem instanceof GroupAnchor) {
                    if (Objects2.areEqual(childItem, match)) {
                        addChildInfo(info.getKey(), info, childItem);
                        return true;
                    }
                } else if (childItem instanceof SourceNode) {
                    if (containsMatch(thisKey, (SourceNode) childItem, match)) {
                        addChildInfo(info.getKey(), info, childItem);
                        return true;
                    }
                } else {
                    ErrorReporter.report("Unexpected child source info ", childItem);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     *
     * @param thisKey The key related to the current composable or group
     * @param info The source node to describe
     * @param last The child up to which preceding calls are counted, or null
     */
    public final void addChildInfo(int thisKey, SourceNode info, Object last) {
        ComposeStackFrame composeStackFrame = createChildInfo(thisKey, info, last);
        if (composeStackFrame != null) {
            ((Collection) children).add(composeStackFrame);
        }
    }

    /**
     * Always returns a frame. source is null when the node has no text or parsing yields null.
     * offset is set only when last is given.
     */
    public final ComposeStackFrame createChildInfo(int thisKey, SourceNode info, Object last) {
        SourceInfo source = null;
        if (info != null) {
            String name = info.sourceText();
            if (name != null) {
                source = SourceInfoParser.parse(name);
            }
        }

        if (source != null) {
            if (last != null) {
                // Count the call entries that come before "last"; groups with key -127 and
                // no source text of their own are looked into one level deep.
                int offset = 0;
                ArrayList<Object> sources = info.children();
                if (sources != null) {

                    int sourceSize = sources.size();
                    int index = 0;
                    for (; index < sourceSize; index++) {
                        Object item = sources.get(index);
                        if (Objects2.areEqual(item, last)) {
                            break;
                        }
                        SourceNode previousSource = toSourceInfo(item);
                        // Example: for children [C-node, -127 group without text holding two
                        // C-nodes, last], offset is 3. If last is never found, every child is
                        // counted.
                        if (previousSource != null
                                && (previousSource.getKey() == -127
                                || (previousSource.getKey() == 0 && item instanceof GroupAnchor
                                && getKeyOf((GroupAnchor)item) == -127))
                                && (previousSource != null ? previousSource.sourceText() : null) == null) {
                            if (previousSource != null) {
                                ArrayList<Object> previousSources = previousSource.children();
                                if (previousSources != null) {
                                    int previousSourceSize = previousSources.size();
                                    int previousSourceIndex = 0;
                                    for (; previousSourceIndex < previousSourceSize; previousSourceIndex++) {
                                        Object previousItem = previousSources.get(previousSourceIndex);
                                        SourceNode previousSourceInfo = toSourceInfo(previousItem);
                                        if (previousSourceInfo != null && startsWithC(previousSourceInfo)) {
                                            offset++;
                                        }
                                    }
                                }
                            }

                            continue;
                        }
                        if (previousSource != null && startsWithC(previousSource)) {
                            offset++;
                        }
                    }
                }

                return new ComposeStackFrame(thisKey, source, offset);
            }
            return new ComposeStackFrame(thisKey, source, null);
        }
        return new ComposeStackFrame(thisKey, null, null);
    }

    /** Whether the node's source text starts with "C". */
    public final boolean startsWithC(SourceNode info) {
        String name = info.sourceText();
        return name != null && StringUtils.startsWith(name, "C", false, 2, null);
    }

    /**
     * Returns null for any other type, after reporting it.
     */
    public final SourceNode toSourceInfo(Object item) {
        if (item instanceof GroupAnchor) {
            return resolveSource((GroupAnchor)item);
        } else if (item instanceof SourceNode) {
            return (SourceNode) item;
        } else {
            ErrorReporter.report("Unexpected child source info ", item);
            return null;
        }
    }

    public abstract int getKeyOf(GroupAnchor anchor);

    public abstract SourceNode resolveSource(GroupAnchor anchor);

    public final List<ComposeStackFrame> getChildren() {
        return children;
    }
}
