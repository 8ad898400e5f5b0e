/*
 * Moves a GroupWriter's cursor through a tree of groups and builds composition stack traces from
 * it. measureLineWidths closes groups with drainUntil until the anchor lies under the current
 * parent, counts the nodes before the cursor with measureTrailingWidth, and then walks forward,
 * telling the NodeApplier when it enters a node. collectPage and prependSource join frames read
 * from the writer with frames from a TraceSource, and attachFailureContext adds such a trace to a
 * Throwable. The access methods only forward to their counterparts.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class ChunkPager {
   /**
    * The source is asked for frames from the last writer frame's group offset. If there is such an
    * offset and the source returns frames, its first frame is replaced by a copy that carries the
    * offset. Writer frames come first in the trace, and the truncation flag comes from the source
    * alone.
    */
   public static ComposeTrace collectPage(GroupAnchor anchor, GroupWriter writer, TraceSource source) {
      if (anchor != null) {
         writer.seek(anchor);
      }

      List frames = FrameCollector.collectFramesWithDefaults(writer, null, 0, null, 7, null);
      ComposeStackFrame lastFrame = (ComposeStackFrame)CollectionUtils3.lastOrNull(frames);
      Integer groupOffset;
      if (lastFrame != null) {
         groupOffset = lastFrame.getGroupOffset();
      } else {
         groupOffset = null;
      }

      List sourceFrames = source.frames(groupOffset);
      if (groupOffset != null && !sourceFrames.isEmpty()) {
         ComposeStackFrame firstFrame = (ComposeStackFrame)CollectionUtils3.first(sourceFrames);
         List remaining = CollectionUtils3.drop((Iterable)sourceFrames, 1);
         sourceFrames = CollectionUtils3.plus((Collection)ListUtils.listOf(ComposeStackFrame.copyWithDefaults(firstFrame, 0, null, groupOffset, 3, null)), (Iterable)remaining);
      }

      return new ComposeTrace(CollectionUtils3.plus((Collection)frames, (Iterable)sourceFrames), source.isTruncated());
   }

   public static final Throwable accessAttachFailureContext(Throwable error, TraceSource source, GroupWriter writer, GroupAnchor anchor) {
      return attachFailureContext(error, source, writer, anchor);
   }

   public static final int accessMeasureLineWidths(GroupWriter writer, GroupAnchor anchor, NodeApplier applier) {
      return measureLineWidths(writer, anchor, applier);
   }

   public static final void accessDrainUntil(GroupWriter writer, NodeApplier applier, int index) {
      drainUntil(writer, applier, index);
   }

   public static final TraceSource accessPrependSource(TraceSource source, GroupWriter writer) {
      return prependSource(source, writer);
   }

   public static final Throwable attachFailureContext(Throwable error, TraceSource source, GroupWriter writer, GroupAnchor anchor) {
      // The page is built inside a lambda handed to TraceAttacher.attach, so it is collected only
      // if that lambda runs; with no source the error is returned unchanged.
      return source == null ? error : TraceAttacher.attach(error, () -> collectPage(anchor, writer, source));
   }

   public static final int measureTrailingWidth(GroupWriter writer) {
      int currentGroup = writer.currentGroup();

      // Walk up to the nearest enclosing node group
      int group;
      for(group = writer.parentGroup(); group >= 0 && !writer.isNodeGroup(group); group = writer.parentOf(group)) {
      }

      // If no node group encloses the cursor, the walk ends at -1 and the scan starts at group 0;
      // otherwise it starts just after that node group.
      group = 1 + group;

      int count = 0;
      // Groups that contain the cursor are entered one step at a time, and entering a node group
      // resets the count. Other groups are skipped whole, adding 1 for a node group or their
      // nodeCount otherwise. For example, a node group of size 1 followed by a plain group with
      // nodeCount 2 gives 1 + 2 = 3.
      while(group < currentGroup) {
         if (writer.isInGroup(currentGroup, group)) {
            if (writer.isNodeGroup(group)) {
               count = 0;
            }

            ++group;
         } else {
            count += writer.isNodeGroup(group) ? 1 : writer.nodeCount(group);
            group += writer.groupSize(group);
         }
      }

      return count;
   }

   public static final int measureLineWidths(GroupWriter writer, GroupAnchor anchor, NodeApplier applier) {
      int destination = writer.anchorIndex(anchor);
      int current = writer.currentGroup();
      // The cursor may only move forward, so the anchor must lie after the current group.
      if (!(current < destination)) {
         ComposerTraceKt.fail("Check failed");
      }

      drainUntil(writer, applier, destination);
      int nodeIndex = measureTrailingWidth(writer);

      // The walk descends into groups that contain the destination and skips the others. Entering
      // a node points the applier at it and restarts the index at 0.
      while(writer.currentGroup() < destination) {
         if (writer.isInCurrentGroup(destination)) {
            if (writer.isCurrentNode()) {
               applier.down(writer.nodeAt(writer.currentGroup()));
               nodeIndex = 0;
            }

            writer.startGroup();
         } else {
            nodeIndex += writer.skipGroup();
         }
      }

      if (writer.currentGroup() != destination) {
         ComposerTraceKt.fail("Check failed");
      }

      return nodeIndex;
   }

   public static final void drainUntil(GroupWriter writer, NodeApplier applier, int index) {
      while(!writer.isInParent(index)) {
         writer.skipToGroupEnd();
         // Checked before endGroup, because after it parentGroup names a different group and up
         // would be sent for the wrong one.
         if (writer.isNodeGroup(writer.parentGroup())) {
            applier.up();
         }

         writer.endGroup();
      }

   }

   public static final TraceSource prependSource(final TraceSource source, final GroupWriter writer) {
      return new TraceSource() {
         @Override
         public List frames(Integer groupOffset) {
            // The wrapped source is always asked with null, while the caller's offset goes to the
            // frames read from the writer. The writer's parent is read at call time, so the frames
            // follow where the writer is then, not where it was when the source was wrapped.
            List sourceFrames = source.frames(null);
            int parent = writer.parentGroup();
            if (parent < 0) {
               return sourceFrames;
            } else {
               GroupWriter groupWriter = writer;
               return CollectionUtils3.plus((Collection)FrameCollector.collectFrames(groupWriter, groupOffset, parent, groupWriter.parentOf(parent)), (Iterable)sourceFrames);
            }
         }

         @Override
         public boolean isTruncated() {
            return source.isTruncated();
         }
      };
   }
}
