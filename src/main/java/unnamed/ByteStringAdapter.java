package unnamed;

/**
 * Exposes a ByteSequence as a ByteAccessor; every read passes straight through.
 */
public final class ByteStringAdapter implements ByteAccessor
{
  public final ByteSequence byteString;

  public ByteStringAdapter(ByteSequence byteString)
  {
    this.byteString = byteString;
  }

  @Override
  public final byte byteAt(int position)
  {
    return byteString.byteAt(position);
  }

  @Override
  public final int size()
  {
    return byteString.size();
  }
}
