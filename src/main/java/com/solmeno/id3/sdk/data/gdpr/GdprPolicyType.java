/*
 * Renaming a constant changes what is sent, so the constant names must stay as they are.
 */
package com.solmeno.id3.sdk.data.gdpr;

/**
 * The constant names are sent as they are: as policyType by getPolicy and as the consent keys of
 * gdprAuthorizeSet. Unknow stands for no type and is never sent.
 */
public enum GdprPolicyType {
    privacyPolicy,
    termsOfUse,
    Unknow
}
