package unnamed;

import java.util.Set;

public interface MutableSetView<E extends Object> extends Set<E>, Observable, Listenable {}
