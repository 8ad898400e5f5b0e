package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Text-to-item pipeline: Builder collects stages, exclusions, loaders, post-processors and an
 * optional ProcessorFactory. The chain combines stages with exclusions once, then makes a new
 * StageParser for each transform call and passes its result to applyPostProcessors.
 */
public class TransformChain {
    public final List stages;
    public final ProcessorFactory factory;
    public final List postProcessors;
    public final List loaders;

    public static class Builder {
        public ProcessorFactory factory;
        public final List stages = new ArrayList();
        public final List loaders = new ArrayList();
        public final List postProcessors = new ArrayList();
        /**
         * Starts from StageParser.defaultExclusions(), so exclusions apply even when none are set.
         */
        public Set exclusions = StageParser.defaultExclusions();

        public static List getStages(Builder builder) {
            return builder.stages;
        }

        public static Set getExclusions(Builder builder) {
            return builder.exclusions;
        }

        public static ProcessorFactory getFactory(Builder builder) {
            return builder.resolveFactory();
        }

        public static List getPostProcessors(Builder builder) {
            return builder.postProcessors;
        }

        public static List getLoaders(Builder builder) {
            return builder.loaders;
        }

        public TransformChain build() {
            return new TransformChain(this, null);
        }

        // Falls back to the default processor when no factory was configured.
        public final ProcessorFactory resolveFactory() {
            ProcessorFactory configured = this.factory;
            if (configured != null) {
                return configured;
            }
            return new ProcessorFactory() {
                @Override
                public Processor create(ProcessorContext context) {
                    return new DefaultProcessor(context);
                }
            };
        }
    }

    public TransformChain(Builder builder) {
        // Stages are combined once here, while postProcessors and loaders keep the builder's own
        // list objects, so later additions to those lists show in this chain.
        this.stages = StageParser.combineStages(Builder.getStages(builder), Builder.getExclusions(builder));
        this.factory = Builder.getFactory(builder);
        this.postProcessors = Builder.getPostProcessors(builder);
        this.loaders = Builder.getLoaders(builder);
        // The factory is called once during construction, so a failing factory fails the build
        // rather than the first transform.
        this.factory.create(new MapBackedDictionary(this.loaders, Collections.EMPTY_MAP));
    }

    public final StageParser buildChain() {
        return new StageParser(this.stages, this.factory, this.loaders);
    }

    /**
     * With no post-processors the item is returned unchanged.
     */
    public final BaseItem applyPostProcessors(BaseItem item) {
        Iterator it = this.postProcessors.iterator();
        if (it.hasNext()) {
            ValueChecks.touch(it.next());
            throw null;
        }
        return item;
    }

    public BaseItem transform(String input) {
        // A null input goes to reportNull and the method returns null without parsing.
        if (input != null) {
            return applyPostProcessors(buildChain().parse(input));
        }
        Preconditions.reportNull("input must not be null");
        return null;
    }

    public TransformChain(Builder builder, BuilderMarker builderMarker) {
        this(builder);
    }
}
