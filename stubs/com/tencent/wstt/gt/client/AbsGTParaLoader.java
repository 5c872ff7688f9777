// Stand-in for the GT console client's parameter loader (com.tencent.wstt.gt.client).
package com.tencent.wstt.gt.client;

public abstract class AbsGTParaLoader {
    public abstract void loadInParas(InParaManager paramManager);

    public abstract void loadOutParas(OutParaManager paramManager);
}
