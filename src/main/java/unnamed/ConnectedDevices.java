package unnamed;

/**
 * ConnectedDevices holds keyboards and mice devices.
 */
public final class ConnectedDevices {

    public final DeviceList keyboards;

    public final DeviceList mice;

    /**
     * Constructs ConnectedDevices.
     *
     * @param keyboards keyboards
     * @param mice      mice
     */
    public ConnectedDevices(
        final DeviceList keyboards,
        final DeviceList mice
    ) {
        this.keyboards = keyboards;
        this.mice = mice;
    }

    /**
     * Creates a new instance of ConnectedDevices with provided devices.
     *
     * @param keyboards keyboards
     * @param mice      mice
     * @return new ConnectedDevices instance
     */
    public final ConnectedDevices withDevices(
        final DeviceList keyboards,
        final DeviceList mice
    ) {
        // Ignores this instance's fields; the result depends only on the arguments.
        return new ConnectedDevices(keyboards, mice);
    }

    public final DeviceList getKeyboards() {
        return keyboards;
    }

    public final DeviceList getMice() {
        return mice;
    }

    @Override
    public boolean equals(Object obj) {
        // Both lists take part in equality, matching hashCode.
        if (this == obj) return true;

        if (!(obj instanceof ConnectedDevices)) return false;

        final ConnectedDevices other = (ConnectedDevices) obj;
        if (!Objects2.areEqual(keyboards, other.keyboards)) {
            return false;
        }
        if (!Objects2.areEqual(mice, other.mice)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both lists must be non-null here, although the constructor accepts null.
        int result = keyboards.hashCode();
        result = 31 * result + mice.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Devices(keyboards=" + keyboards + ", mice=" + mice + ")";
    }
}
