/*
 * Read-only account summary: balance, ticket count and sum, level, message count, integral, and
 * status flags. It has no setters or constructor, so values only arrive by JSON deserialization,
 * as in DataUtils.getAccountBean and the tests. The snake_case field names are the keys Gson
 * matches.
 */
package com.koudai.model;

public class AccountBean {

    /**
     * Kept as text, not a number, so the server's value is stored as received; in the tests "7" is
     * later shown as "7.00".
     */
    private String available_balance;
    private String header;
    private int level;
    private int no_use_ticket_count;
    private String pro_ticket_money_sum;
    private boolean is_great_people;
    private int msg_count;
    private int integral;
    private boolean is_first_recharge;
    private boolean is_certification;

    public String getAvailable_balance() {
        return available_balance;
    }

    public String getHeader() {
        return header;
    }

    public int getLevel() {
        return level;
    }

    public int getNo_use_ticket_count() {
        return no_use_ticket_count;
    }

    public String getPro_ticket_money_sum() {
        return pro_ticket_money_sum;
    }

    public boolean isIs_great_people() {
        return is_great_people;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public int getIntegral() {
        return integral;
    }

    /** 还未首充 */
    public boolean isIs_first_recharge() {
        return is_first_recharge;
    }

    /** 已实名认证 */
    public boolean isIs_certification() {
        return is_certification;
    }
}
