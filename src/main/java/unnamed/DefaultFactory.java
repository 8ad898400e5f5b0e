package unnamed;

public final class DefaultFactory extends LambdaBase implements CoroutineBlock {

  public static final DefaultFactory INSTANCE = new DefaultFactory();

  public DefaultFactory() {
    super(0);
  }

  @Override
  public final KeyEvent2 invoke() {
    // Each call returns a new instance built with the same fixed arguments.
    return new KeyEvent2(false, 0, 3, null);
  }
}
