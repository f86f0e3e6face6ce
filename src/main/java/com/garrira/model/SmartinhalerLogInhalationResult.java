/*
 * Four inhalation-check outcomes for a log, from not applicable to valid.
 */
package com.garrira.model;

public enum SmartinhalerLogInhalationResult
{
    NOT_APPLICABLE_FOR_LOG_TYPE,
    NOT_ENABLED,

    INVALID,
    VALID;
}
