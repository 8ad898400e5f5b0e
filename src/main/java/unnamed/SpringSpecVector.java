/*
 * Applies a SpringConfig that works on single values to each component of a Vector, so one spring
 * can animate multi-component values. interpolate, lerp and add each keep their own result vector
 * (velocityVector, valueVector and targetVector). Each one is created lazily in the shape of the
 * first start vector seen, then overwritten in place on every later call. A returned vector
 * therefore changes on the next call of the same method. distance combines the components by
 * keeping the largest per-component result.
 */
package unnamed;

public final class SpringSpecVector implements PointMath {
    /**
     * Read once from the spring in the constructor and returned unchanged by getFactor.
     */
    public final float dampingRatio;
    public Vector targetVector;
    public final SpringConfig spring;
    public Vector valueVector;
    public Vector velocityVector;

    public SpringSpecVector(SpringConfig spring) {
        this.spring = spring;
        this.dampingRatio = spring.getDampingRatio();
    }

    @Override
    public float getFactor() {
        return this.dampingRatio;
    }

    @Override
    public Vector interpolate(long playTime, Vector start, Vector end) {
        int index;
        if (this.velocityVector == null) this.velocityVector = VectorUtils.createLike(start);
        if (this.velocityVector == null) {
            Objects2.reportNull("velocityVector");
        }
        Vector velocity = this.velocityVector;
        // The loop bound comes from the cached vector, not from start or end, so both must have at
        // least as many components as the first start vector. The same instance is returned each
        // time, not a copy.
        int size = velocity.size();
        for (index = 0; index < size; ++index) {
            if (this.velocityVector == null) {
                Objects2.reportNull("velocityVector");
            }
            Vector current = this.velocityVector;
            current.set(index, this.spring.interpolate(playTime, start.get(index), end.get(index)));
        }
        if (this.velocityVector == null) {
            Objects2.reportNull("velocityVector");
        }
        return this.velocityVector;
    }

    @Override
    public long distance(Vector start, Vector end) {
        if (this.velocityVector == null) {
            // distance creates velocityVector as well, only to learn the component count. A
            // distance call made before interpolate therefore fixes the size that interpolate
            // later uses.
            this.velocityVector = VectorUtils.createLike(start);
        }
        if (this.velocityVector == null) {
            Objects2.reportNull("velocityVector");
        }
        Vector velocity = this.velocityVector;
        int size = velocity.size();
        // Starting at 0 makes an empty vector give 0; component results of 120 and 300 give 300.
        long maxDistance = 0;
        for (int i = 0; i < size; ++i) {
            maxDistance = Math.max(maxDistance, this.spring.distance(start.get(i), end.get(i)));
        }
        return maxDistance;
    }

    @Override
    public Vector lerp(long playTime, Vector start, Vector end) {
        if (this.valueVector == null) {
            this.valueVector = VectorUtils.createLike(start);
        }
        if (this.valueVector == null) {
            Objects2.reportNull("valueVector");
        }
        Vector value = this.valueVector;
        // Fills valueVector per component with spring.lerp; its size is likewise set by the first
        // start vector passed to lerp.
        int vectorSize = value.size();
        for (int i = 0; i < vectorSize; ++i) {
            if (this.valueVector == null) {
                Objects2.reportNull("valueVector");
            }
            Vector current = this.valueVector;
            current.set(i, this.spring.lerp(playTime, start.get(i), end.get(i)));
        }
        if (this.valueVector == null) {
            Objects2.reportNull("valueVector");
        }
        return this.valueVector;
    }

    @Override
    public Vector add(Vector start, Vector end) {
        int vectorSize;
        if (this.targetVector == null) this.targetVector = VectorUtils.createLike(start);
        if (this.targetVector == null) {
            Objects2.reportNull("targetVector");
        }
        Vector target = this.targetVector;
        // Fills targetVector per component with spring.add; it is separate from the other two
        // caches, so add never overwrites a vector that lerp or interpolate returned.
        vectorSize = target.size();
        for (int i = 0; i < vectorSize; ++i) {
            if (this.targetVector == null) {
                Objects2.reportNull("targetVector");
            }
            Vector current = this.targetVector;
            current.set(i, this.spring.add(start.get(i), end.get(i)));
        }
        if (this.targetVector == null) {
            Objects2.reportNull("targetVector");
        }
        return this.targetVector;
    }
}
