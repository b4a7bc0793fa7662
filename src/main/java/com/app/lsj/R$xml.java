package com.app.lsj;

public final class R$xml {
}
