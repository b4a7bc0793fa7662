package com.app.lsj;

public final class R$drawable {
}
