/*
 * Maps each search operator name to a numeric operator id, with names grouped by the data type
 * they apply to (STRING_, NUMBER_, DATE_, BOOLEAN_, ENUM_). Callers can build a name as a type
 * prefix plus an operator code and pass it to valueOf to get the id.
 */
package in.oblaro.cb.enumeration;

import javax.xml.bind.annotation.XmlEnum;

@XmlEnum
public enum OperatorEnum {


    STRING_CONTAINS(1l),
    STRING_ENDS_WITH(2l),
    STRING_STARTS_WITH(3l),
    STRING_MATCHES(4l),
    STRING_DOES_NOT_STARTS_WITH(5l),
    STRING_DOES_NOT_CONTAIN(6l),
    /**
     * Some ids are shared by two constants, so either spelling resolves to the same id: 6 here,
     * and 35 and 36 below.
     */
    STRING_DOES__NOT_CONTAIN(6l), // alias of STRING_DOES_NOT_CONTAIN
    STRING_IS_NOT_EQUAL_TO(7l),
    STRING_IS_NULL(8l),
    STRING_IS_IN_LIST(9l),
    STRING_IS_NOT_IN_LIST(10l),
    NUMBER_EQUAL(11l),
    NUMBER_NOTEQUAL(12l),
    NUMBER_LESS_THAN(13l),
    NUMBER_LESS_THAN_OR_EQUAL_TO(14l),
    NUMBER_GREATER_THAN(15l),
    NUMBER_GREATER_THAN_OR_EQUAL_TO(16l),
    NUMBER_IS_NULL(17l),
    NUMBER_IS_IN_LIST(18l),
    NUMBER_IS_BETWEEN(19l),
    NUMBER_IS_NOT_BETWEEN(20l),
    NUMBER_IS_NOT_IN_LIST(21l),
    DATE_IS(22l),
    DATE_IS_NOT(23l),
    DATE_IS_BEFORE(24l),
    DATE_IS_AFTER(25l),
    DATE_IS_BETWEEN(26l),
    DATE_IS_NULL(27l),
    BOOLEAN_IS_TRUE(28l),
    BOOLEAN_IS_NOT_TRUE(29l),
    ENUM_EQUAL_TO(30l),
    ENUM_NOT_EQUAL_TO(31l),
    ENUM_IS_IN_LIST(32l),
    ENUM_IS_NOT_IN_LIST(33l),
    ENUM_IS_NULL(34l),
    DATE_IS_LESS_OR_EQUAL(35l),
    DATE_IS_LESS_OR_EQUAL_TO(35l), // alias of DATE_IS_LESS_OR_EQUAL
    DATE_IS_GREATER_OR_EQUAL(36l),
    DATE_IS_GREATER_OR_EQUAL_TO(36l), // alias of DATE_IS_GREATER_OR_EQUAL
    STRING_IS_NOT_NULL(37l),
    NUMBER_IS_NOT_NULL(38l),
    DATE_IS_NOT_BETWEEN(39l),
    ENUM_IS_NOT_NULL(40l),
    DATE_IS_NOT_NULL(41l);

    /**
     * Not final and held by a singleton constant, so a change through the setter is seen by every
     * caller in the JVM.
     */
    private Long operatorId;

    private OperatorEnum(Long operatorId) {
        this.operatorId = operatorId;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public Long getOperatorId() {
        return operatorId;
    }

    /**
     * Replaces the id on the shared constant itself.
     */
    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

}
