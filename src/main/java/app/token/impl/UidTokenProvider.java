/*
 * Builds the revenue SDK's token by encrypting the current user id with the injected TokenSource
 * and decoding the encrypted bytes as a UTF-8 string.
 */
package app.token.impl;

import com.valrevia.sdk.ValreViaManager;
import com.yy.mobile.framework.revenuesdk.baseapi.IToken;

import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

public final class UidTokenProvider implements IToken {
	public final TokenSource source;

	public UidTokenProvider(final TokenSource source) {
		this.source = source;
	}

	@NotNull
	@Override
	public final String onUpdateToken() {
		// Reads and encrypts the uid again on each call, so the token follows the current user;
		// byte sequences that are not valid UTF-8 are replaced, not rejected.
		return new String(source.encrypt(ValreViaManager.INSTANCE.getUid()), StandardCharsets.UTF_8);
	}
}
