package unnamed;

public interface Transformer {
    Object transform(ServiceLocator serviceLocator);
}
