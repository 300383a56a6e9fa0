/*
 * Checks ID numbers by length, digits, birth date and, for the 18-character form, a weighted
 * checksum. The class has no instance state, so one instance can be shared.
 */
package goods.yuzhong.cn.yuzhong.TUtils;

import java.util.Calendar;

/**
 * 身份证号校验: 15 digits with a valid yyMMdd birth date (19yy), or 18 characters with a valid yyyyMMdd birth date
 * and the ISO 7064 MOD 11-2 check character.
 */
public class IdcardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            // Characters 7 to 12 hold yyMMdd; adding the prefix 19 turns them into yyyyMMdd.
            return idcard.matches("\\d{15}") && isValidDate("19" + idcard.substring(6, 12));
        }
        if (idcard.length() == 18) {
            // Upper-casing lets a lowercase x pass as the check character.
            String id = idcard.toUpperCase();
            if (!id.matches("\\d{17}[\\dX]") || !isValidDate(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // A weighted sum of 100, for example, gives 100 % 11 = 1, so the last character must
            // be '0'.
            return CHECK_CHARS.charAt(sum % 11) == id.charAt(17);
        }
        return false;
    }

    private boolean isValidDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        // Only lower bounds are checked here; the day's upper bound depends on the month and year.
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        // clear drops the time fields, and setting day 1 first lets getActualMaximum return that
        // month's length, for example 29 for February 2000.
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        // A future birth date fails; a date up to today passes.
        return !date.after(Calendar.getInstance());
    }
}
