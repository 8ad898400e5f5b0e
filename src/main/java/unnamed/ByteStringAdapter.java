package unnamed;

/**
 * Exposes a AbstractByteString as a ByteAccessor; every read passes straight through.
 */
public final class ByteStringAdapter implements ByteAccessor
{
  public final AbstractByteString byteString;

  public ByteStringAdapter(AbstractByteString byteString)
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
