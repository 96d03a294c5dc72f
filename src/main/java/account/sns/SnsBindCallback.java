/*
 * Reacts to a parsed list of bound SNS accounts by re-binding the account that matches how the
 * current user logged in. The login type code goes through the same converter as bind_type. Each
 * list entry with that name asks the shared LoginFlowHandler for an account, and a non-null one is
 * bound through SocialAccountManager with a clone of the current account. Non-1 codes and non-list
 * payloads are ignored.
 */
package account.sns;

import app.api.ResultCallback;
import app.config3.SharedHolder;
import app.live.flavor.LoginFlowHandler;
import app.login2.LoginSession;
import contact.ContactHelper;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.presenter.util.SnsCodeConverter;
import com.app.user.account.social.presenter.util.SocialConst;
import com.app.user.account.social.view.BO.SnsAccountBO;

import java.util.List;

public class SnsBindCallback implements ResultCallback {
	 public final SocialAccountManager service;
     public final AccountInfo account;
	public SnsBindCallback(SocialAccountManager service, AccountInfo account) {
		super();
		this.service = service;
		this.account = account;
	}

	@Override
	public void onResult(int code, Object obj) {
		 if (code == 1){
			 if (obj != null && obj instanceof List){
				 
				 List<SnsAccountBO> snsAccounts = (List<SnsAccountBO>) obj;
				 // Prefixing "" turns the numeric login type code into the string form that
				 // toSnsName takes, as with bind_type in BindInfoParser.
				 String snsName = SnsCodeConverter.toSnsName("" + ((AccountInfo)account).loginType.code);
				 for(SnsAccountBO snsAccount : snsAccounts){
					 
					 // Every matching entry triggers its own lookup and bind attempt, so duplicate
					 // entries bind more than once.
					 if (snsAccount.name.equals(snsName)){
						 if (snsName.equals(SocialConst.SnsName.Phone.name)){
				            SnsAccountBO info = new SnsAccountBO();
				            info.name = SocialConst.SnsName.Phone.name;
				            info.bindUid =  ContactHelper.formatPhone(account.countryCode,((AccountInfo)account).mobile) ;
				            info.bindUname = ContactHelper.formatPhone(account.countryCode,((AccountInfo)account).mobile);
				            info.bindToken = LoginSession.instance.getSessionInfo().ssoToken;
				            LoginFlowHandler client = (LoginFlowHandler) SharedHolder.getInstance().client;
				            SnsAccountBO snsAccount2 = client.onAccountRetrieved();
						 }else 	if (snsName.equals(SocialConst.SnsName.Email.name)){
							 LoginFlowHandler client = (LoginFlowHandler) SharedHolder.getInstance().client;
							 SnsAccountBO snsAccount2 = client.onAccountRetrieved();
						 }
						
						// This lookup runs for every matched type, Phone and Email included; a
						// null result skips the bind.
						LoginFlowHandler client = (LoginFlowHandler) SharedHolder.getInstance().client;
			            SnsAccountBO snsAccount2 = client.onAccountRetrieved();
						 if (snsAccount2 != null){
							 
							try {
					            // A null current account makes clone() throw NullPointerException,
					            // which is caught below so the loop goes on; the reply goes to an
					            // empty callback and is not reported anywhere.
					            service.bindSnsAccountWithReport(AccountManager2.INSTANCE.getCurrentAccount().clone(), snsAccount2, new ResultCallback() {
									
									@Override
									public void onResult(int code, Object obj) {
									}
								});
							
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						 }
					 }
				 }
			 }
		 }
	}

}
