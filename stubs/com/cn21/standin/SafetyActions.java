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
 * (Store.textedCode) and printed, for the one who holds the phone. The set-question page that
 * AskSetSafeQuestionActivity opens is served too: the web sign-in (clientSSOLogin, which
 * UrlHelper.buildSessionUrl puts before it) sends on to it with the session, it shows a plain HTML
 * form, and its submission sets the account's question (reported as userInfoExt's safeQustion)
 * and answers a page whose script tells the app (onSetSafeQuestion, WebViewBaseActivity).
 * Other actions answer null.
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
            case "clientSSOLogin.action":
                return webSignIn(c, ecloud);
            case "toSetQuestion.action":
                return questionPage(c, ecloud.session(c).account);
            default:
                return null;
        }
    }

    /** The web pages' sign-in: on to redirectUrl's page here, with the app's session in its query. */
    private static Reply webSignIn(Call c, EcloudActions ecloud) {
        String key = ecloud.session(c).key;
        String to = c.need("redirectUrl");
        int path = to.indexOf('/', to.indexOf("://") + 3);
        to = path < 0 ? "/" : to.substring(path);
        Reply r = Reply.empty().status(302);
        r.headers.put("Location", c.base + to + (to.contains("?") ? "&" : "?") + "sessionKey=" + key);
        return r;
    }

    /** The set-question page: its form (GET, or a submission that lacks a part), else the question set. */
    private static Reply questionPage(Call c, Account a) {
        String question = c.get("question");
        String answer = c.get("answer");
        if (!"POST".equals(c.method) || question == null || question.trim().isEmpty() || answer == null || answer.trim().isEmpty()) {
            return html(("POST".equals(c.method) ? "<p>请填写安全问题和答案</p>" : "")
                    + "<form method=\"post\" action=\"toSetQuestion.action\">"
                    + "<input type=\"hidden\" name=\"sessionKey\" value=\"" + Xml.esc(c.get("sessionKey")) + "\">"
                    + "<p>安全问题 <input name=\"question\" value=\"" + Xml.esc(question == null ? "" : question) + "\"></p>"
                    + "<p>答案 <input name=\"answer\"></p><p><button type=\"submit\">保存</button></p></form>");
        }
        a.safeQuestion = question.trim();
        a.safeAnswer = answer.trim();
        return html("<p>安全问题已设置</p><script>window.nativeActionObject.runClientAction("
                + "'{\"cmd\":\"onSetSafeQuestion\",\"params\":{\"result\":1}}');</script>");
    }

    private static Reply html(String body) {
        Reply r = new Reply();
        r.type = "text/html; charset=UTF-8";
        r.body = ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>设置安全问题</title></head><body>" + body
                + "</body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return r;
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
