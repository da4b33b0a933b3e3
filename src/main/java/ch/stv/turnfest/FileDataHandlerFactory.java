package ch.stv.turnfest;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.prefs.FileDataHandler;

/**
 * Stateless producer for the FileDataHandler single. The static block below still assigns INSTANCE
 * when the class is initialised.
 */
final class FileDataHandlerFactory extends Lambda<FileDataHandler> implements Function2<Scope, DefinitionParameters, FileDataHandler> {

    public static final FileDataHandlerFactory INSTANCE;

    FileDataHandlerFactory() {
        super(2);
    }

    @Override
    public final FileDataHandler invoke(Scope $this$single,
                                        DefinitionParameters it) {
        // The Context here is the application context registered in onCreate. The parameters are
        // ignored.
        return new FileDataHandler(
                (Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)
        );
    }


    static {
        FileDataHandlerFactory fileDataHandlerFactory = new FileDataHandlerFactory();
        INSTANCE = fileDataHandlerFactory;
    }
}
