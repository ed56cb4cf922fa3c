/*
 * Checks three building blocks of the purchase flow on their own. The first is how IabResult turns
 * a response code into success or failure and a message. The second is how Inventory sorts
 * purchases by product type. The third is how Security.verifyPurchase checks an RSA signature
 * against a Base64 public key. The signature test generates its own 2048-bit key pair and signs
 * with SHA1withRSA, so it needs no stored key.
 */
package com.galsatix.keyboard.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;

/**
 * The rules the purchase flow rests on: result codes, the inventory's product types, signatures.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    @Test
    public void resultNamesItsResponseCode() {
        IabResult canceled = new IabResult(BillingClient.BillingResponseCode.USER_CANCELED, "User canceled.");
        assertTrue(canceled.isFailure());
        // The message is the given text followed by the code's number and name in parentheses,
        // e.g. USER_CANCELED gives Code 1 : USER_CANCELED; with a null text the message is that
        // part alone, as the OK case shows.
        assertEquals("User canceled. (response: Code 1 : USER_CANCELED)", canceled.getMessage());
        IabResult ok = new IabResult(BillingClient.BillingResponseCode.OK, null);
        assertTrue(ok.isSuccess());
        assertEquals("Code 0 : OK", ok.getMessage());
    }

    @Test
    public void inventoryTellsSubscriptionsFromItems() throws Exception {
        Inventory inv = new Inventory();
        inv.addPurchaseProduct(new Purchase("{\"productId\":\"com.galsatix.keyboard.unlock\",\"purchaseToken\":\"a\"}", ""));
        inv.addPurchaseProduct(new Purchase("{\"productId\":\"sub_unlock_2\",\"purchaseToken\":\"b\"}", ""));
        assertEquals(2, inv.getAllPurchases().size());
        // The two purchases differ only in product id and token, and the plain unlock id comes
        // back under INAPP while sub_unlock_2 comes back under SUBS; both carry an empty
        // signature, which adding to the inventory does not check.
        assertEquals(Collections.singletonList("com.galsatix.keyboard.unlock"), inv.getAllOwnedProducts(BillingClient.ProductType.INAPP));
        assertEquals(Collections.singletonList("sub_unlock_2"), inv.getAllOwnedProducts(BillingClient.ProductType.SUBS));
    }

    @Test
    public void onlyTheKeysOwnSignatureVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // NO_WRAP keeps the Base64 key and signature on one line, the form verifyPurchase is
        // given.
        String key = android.util.Base64.encodeToString(pair.getPublic().getEncoded(), android.util.Base64.NO_WRAP);
        String data = "{\"productId\":\"com.galsatix.keyboard.unlock\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes());
        String signature = android.util.Base64.encodeToString(signer.sign(), android.util.Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // The same signature must fail once one word of the signed data changes, and must fail
        // with an empty key.
        assertFalse(Security.verifyPurchase(key, data.replace("unlock", "unlock2"), signature));
        assertFalse(Security.verifyPurchase("", data, signature));
    }
}
