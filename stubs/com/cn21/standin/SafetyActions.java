package com.cn21.standin;

import com.cn21.standin.StandInServer.Call;
import com.cn21.standin.StandInServer.Reply;
import com.cn21.standin.Store.Account;

import java.security.SecureRandom;

/**
 * The stand-in's safe-phone actions, in the XML that com.cn21.ecloud.analysis reads: a code
 * texted to a phone (userVerifyApply to bind it, getSafeAccessKey for the private zone,
 * getCancelBindCode to unbind it), binding the phone with its code (updateUserInfoExt with
 * safeMobile), unbinding it with its code (cancelSafeMobile), and the private zone's code check
 * (safeAccessKeyLogin). No text message leaves here: the code is kept in the store
 * (Store.textedCode) and printed, for the one who holds the phone. Other actions answer null.
 */
final class SafetyActions {

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    SafetyActions(Store store) {
        this.store = store;
    }

    Reply handle(Call c, EcloudActions ecloud) {
        switch (c.action()) {
            case "userVerifyApply.action":
                ecloud.session(c);
                text(c.need("mobile"));
                return Reply.xml("<userVerifyApply/>");
            case "updateUserInfoExt.action": {
                String phone = c.get("safeMobile");
                if (phone == null) {
                    return null;
                }
                Account a = ecloud.session(c).account;
                use(phone, c.get("safeMobileVerifyCode"));
                a.safeMobile = phone;
                return Reply.xml(ecloud.userInfoExtXml(a));
            }
            case "getCancelBindCode.action":
            case "getSafeAccessKey.action": {
                Account a = ecloud.session(c).account;
                if (a.safeMobile.isEmpty()) {
                    return Reply.xmlError(400, "SafeMobileNotBind", "no safe phone is bound");
                }
                text(a.safeMobile);
                return Reply.xml("<getSafeAccessKey/>");
            }
            case "safeAccessKeyLogin.action":
                use(ecloud.session(c).account.safeMobile, c.get("accessKey"));
                return Reply.xml("<safeAccessKeyLogin/>");
            case "cancelSafeMobile.action": {
                Account a = ecloud.session(c).account;
                use(a.safeMobile, c.get("cancelKey"));
                a.safeMobile = "";
                return Reply.xml("<cancelSafeMobile/>");
            }
            default:
                return null;
        }
    }

    private void text(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        store.textedCodes.put(phone, code);
        System.out.println("stand-in: code " + code + " texted to " + phone);
    }

    /** A code is good once, for the phone it was texted to. */
    private void use(String phone, String code) {
        String sent = store.textedCodes.get(phone);
        if (sent == null) {
            throw new Reply.Failure(Reply.xmlError(400, "VerificationCodeInvalid", "no code was texted to " + phone));
        }
        if (!sent.equals(code)) {
            throw new Reply.Failure(Reply.xmlError(400, "VerificationCodeError", "wrong code"));
        }
        store.textedCodes.remove(phone);
    }
}
