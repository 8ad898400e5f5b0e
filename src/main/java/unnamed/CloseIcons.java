package unnamed;

public abstract class CloseIcons {
    public static ie2 closeIcon;

    /**
     * Builds the 24 by 24 "Filled.Close" vector once and stores it in closeIcon. Later calls
     * return the stored icon.
     */
    public static final ie2 getCloseIcon(hd2.a materialIcons) {
        ie2 existing = closeIcon;
        if (existing != null) {
            existing.getClass();
            return existing;
        }

        ie2.a builder = new ie2.a("Filled.Close", kb1.k(24.0f), kb1.k(24.0f), 24.0f, 24.0f, 0L, 0, false, 96, null);
        int vectorType = nk6.a();

        gj5 solidBrush = new gj5(Color2.b.a(), null);

        int strokeCap = hp5.a.a();
        int strokeJoin = ip5.a.a();

        x34 pathBuilder = new x34();
        // The twelve points outline an X centred at (12, 12) within the 5 to 19 box. Each arm is
        // 1.41 units from the corner.
        pathBuilder.i(19.0f, 6.41f);
        pathBuilder.g(17.59f, 5.0f);
        pathBuilder.g(12.0f, 10.59f);
        pathBuilder.g(6.41f, 5.0f);
        pathBuilder.g(5.0f, 6.41f);
        pathBuilder.g(10.59f, 12.0f);
        pathBuilder.g(5.0f, 17.59f);
        pathBuilder.g(6.41f, 19.0f);
        pathBuilder.g(12.0f, 13.41f);
        pathBuilder.g(17.59f, 19.0f);
        pathBuilder.g(19.0f, 17.59f);
        pathBuilder.g(13.41f, 12.0f);
        pathBuilder.a();

        ie2.a result = ((ie2.a) null).d(builder, pathBuilder.d(), vectorType, "", solidBrush, 1.0f, null, 1.0f, 1.0f, strokeCap, strokeJoin, 1.0f, 0.0f, 0.0f, 0.0f, 14336, null);

        ie2 foundIcon = result.f();
        closeIcon = foundIcon;
        foundIcon.getClass();

        return foundIcon;
    }
}
