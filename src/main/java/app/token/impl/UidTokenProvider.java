package app.token.impl;

import com.valrevia.sdk.ValreViaManager;
import com.yy.mobile.framework.revenuesdk.baseapi.IToken;

import app.token.TokenEncryptor;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class UidTokenProvider implements IToken {
	public final TokenSource source;

	public UidTokenProvider(final TokenSource source) {
		this.source = source;
	}

	@NotNull
	@Override
	public final String onUpdateToken() {
		// TokenSource is a TokenEncryptor, so this cast always holds.
		final TokenEncryptor encryptor = (TokenEncryptor)source;
		final ValreViaManager manager = ValreViaManager.INSTANCE;
		// The encrypted uid bytes are read back as UTF-8 text.
		return new String(encryptor.encrypt(manager.getUid()), Charsets.UTF_8);
	}
}
