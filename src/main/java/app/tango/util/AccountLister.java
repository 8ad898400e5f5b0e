/*
 * Reads the accounts from an AccountManager, turns each into its name and type strings, digests
 * them and returns the digest as a String from get(). Each public entry packs its arguments into
 * an Object[] and calls the static dispatch with a fixed code/check pair plus salts from
 * FilterSupport.nextElapsedCpu, and the branch that runs depends on that pair. The digest path
 * then calls Flattener, DigestHelper and Base64Codec in that order. stateA and stateB are shared
 * static counters that each branch reads and rewrites modulo 128.
 */
package app.tango.util;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.util.Arrays;

public final class AccountLister implements Supplier2 {

    /**
     * Each branch reads one of these counters and writes the other reduced with % 128; Java's %
     * keeps the sign, so values can range from -127 to 127.
     */
    public static int stateA;
    public static int stateB = 1;

    /**
     * Source of the accounts that digest reads; get passes this instance as the only argument.
     */
    public final AccountManager accountManager;

    public AccountLister(final AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * Used by digest as the per-account mapping; gives the same result as accountFields for the
     * same account.
     */
    public static Iterable fieldsOf(final Account account) {
        return accountFields(account);
    }

    // The key arguments select which implementation runs.
    public static Object dispatch(int code, int saltA, int saltB, int saltC, int check, int saltD, Object[] args) {
        // The selector below comes only from wrapping int arithmetic over all seven key arguments,
        // so the caller's code and check values together with the salts decide which of four
        // branches runs.
        int notCheck = ~check;
        int notCode = ~code;
        int both = ~(notCheck | notCode);
        int maskA = ~(~saltD | notCheck) | both;
        int maskB = ~(saltD | notCheck) | both;
        int maskC = ~(notCode | check);
        int seed = check + code + saltA + 104229478 * saltC + -1414784667 * saltB;
        int seedSquared = seed * seed;
        int mix = check * 256725217 - 1927268364 + code * 256725217 + maskA * 872 + maskB * 872 + maskC * 872
                + saltA * 256726089 + saltC * -1692676330 + saltB * -87465523 + seedSquared * 964034560;
        int selector = check * -393484327 - 513802240 + -393484327 * code + maskA * 23337000 + maskB * 23337000
                + 23337000 * maskC + -370147328 * saltA + -1784676352 * saltC + -1146093568 * saltB
                + -1043988480 * seedSquared + mix * mix * -1055260672;
        // A selector of 1 digests, 2 lists one account's fields, 3 re-dispatches to produce a
        // String, and any other value builds a new lister from args[0].
        if (selector != 1) {
            if (selector != 2) {
                if (selector != 3) {
                    return create(args);
                }
                // Branch 3 expects args[0] to be an AccountLister and forwards it under a fixed
                // code/check pair, returning that call's String unchanged.
                Object[] innerArgs = {(AccountLister) args[0]};
                int current = AccountLister.stateB;
                int low = current & 0x6b;
                int high = (current | 0x6b) & ~low;
                int doubled = -(-(low << 1));
                stateA = ((high & doubled) + (high | doubled)) % 128;
                int tickA = FilterSupport.nextElapsedCpu();
                int tickB = FilterSupport.nextElapsedCpu();
                int tickC = FilterSupport.nextElapsedCpu();
                String result = (String) dispatch(163022850, tickB, FilterSupport.nextElapsedCpu(), tickC, -163022849,
                        tickA, innerArgs);
                int latest = AccountLister.stateB;
                stateA = (-2 - ~(((latest | 0x76) << 1) - (latest ^ 0x76))) % 128;
                return result;
            }
            // Branch 2 expects args[0] to be an Account.
            Account account = (Account) args[0];
            int next = stateA + 73;
            AccountLister.stateB = next % 128;
            if (next % 2 == 0) {
                String[] fields = new String[3];
                fields[1] = (String) Defaults.orDefault(account.name, "");
                fields[1] = (String) Defaults.orDefault(account.type, "");
                return Arrays.asList(fields);
            }
            // Builds a fixed-size two-element list [name, type], each passed through
            // Defaults.orDefault with an empty-string fallback; for example, an account named "a"
            // of type "t" gives [a, t].
            return Arrays.asList(new String[]{(String) Defaults.orDefault(account.name, ""),
                    (String) Defaults.orDefault(account.type, "")});
        }
        return digest(args);
    }

    /**
     * Expects args[0] to be an AccountManager and returns a new lister that wraps it.
     */
    private static Object create(Object[] args) {
        AccountManager manager = (AccountManager) args[0];
        AccountLister lister = new AccountLister(manager);
        int next = stateA + 107;
        stateB = next % 128;
        if (next % 2 == 0) {
            int trap = 24 / 0;
        }
        return lister;
    }

    /**
     * Wraps the account in a one-element args array and casts dispatch's result to Iterable;
     * digest reaches this through fieldsOf once per account.
     */
    public static Iterable accountFields(Account account) {
        Object[] args = {account};
        int tickA = FilterSupport.nextElapsedCpu();
        int tickB = FilterSupport.nextElapsedCpu();
        int tickC = FilterSupport.nextElapsedCpu();
        return (Iterable) dispatch(-1203396939, tickB, FilterSupport.nextElapsedCpu(), tickC, 1203396941, tickA, args);
    }

    /**
     * Expects args[0] to be the lister whose accountManager supplies the accounts.
     */
    private static Object digest(Object[] args) {
        Object[] digestArgs = new Object[1];
        Object[] flattenArgs = new Object[1];
        AccountLister lister = (AccountLister) args[0];
        int current = AccountLister.stateB;
        int sum = (current ^ 0x36) + ((current & 0x36) << 1);
        AccountLister.stateA = (~sum + (sum << 1)) % 128;
        // The getAccounts result goes through Defaults.orDefault with an empty Account array as
        // fallback, and MappingIterable.of applies fieldsOf to each Account, giving one field list
        // per account.
        flattenArgs[0] = MappingIterable.of(given -> fieldsOf((Account) given),
                (Account[]) Defaults.orDefault(lister.accountManager.getAccounts(), new Account[0]));
        int countA = CounterSource.next();
        int countB = CounterSource.next();
        int countC = CounterSource.next();
        // Flattener.dispatch receives that iterable of per-account lists, and its Iterable result
        // is what gets collected and digested.
        Iterable iterable = (Iterable) Flattener.dispatch(-49496224, countA, CounterSource.next(), countC, 49496225,
                flattenArgs, countB);
        // The iterable is collected with SortedSets.toSortedSet and digested by
        // DigestHelper.digestAll using Converters.defaultConverter. The one-element digestArgs
        // then carries that digest into Base64Codec.dispatch, and its String is the value
        // returned.
        digestArgs[0] = DigestHelper.digestAll(Converters.defaultConverter, SortedSets.toSortedSet(iterable));
        int cycle = CycleSource.next();
        String result = (String) Base64Codec.dispatch(-2010531426, 2010531427, digestArgs, CycleSource.next(),
                CycleSource.next(), cycle, CycleSource.next());
        int latest = AccountLister.stateB;
        int low = latest & 7;
        int high = (latest | 7) & ~low;
        int doubled = low << 1;
        int next = (high ^ doubled) + ((high & doubled) << 1);
        AccountLister.stateA = next % 128;
        if (next % 2 != 0) {
            int trap = 62 / 0;
        }
        return result;
    }

    @Override
    public final Object get() {
        Object[] args = {this};
        int tickA = FilterSupport.nextElapsedCpu();
        int tickB = FilterSupport.nextElapsedCpu();
        int tickC = FilterSupport.nextElapsedCpu();
        return dispatch(1469353657, tickB, FilterSupport.nextElapsedCpu(), tickC, -1469353654, tickA, args);
    }
}
