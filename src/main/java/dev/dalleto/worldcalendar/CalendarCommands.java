/*
 * Registers the /date command tree with Brigadier and runs each subcommand against the world's
 * CalendarSavedData. register builds the root and hangs on it the branches made by buildQueries,
 * buildConfig, buildEntries and buildBackups. Each leaf's executes lambda calls a private handler
 * in this class. A handler fetches the data with CalendarSavedData.get, checks its input and
 * throws one of the shared SimpleCommandExceptionType errors on bad values. Handlers that change
 * the calendar, such as change, setDate, addEntry and mutate, then call sync before building their
 * message. Query and list handlers return a value or a count as the command result instead of 1.
 */
package dev.dalleto.worldcalendar;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.Year;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class CalendarCommands {
	/**
	 * Shared error types, built once through error(); a handler calls create() on one and throws
	 * it, and Brigadier reports the fixed message instead of running the command.
	 */
	private static final SimpleCommandExceptionType INVALID_DATE = error("That date is not valid.");
	private static final SimpleCommandExceptionType OUT_OF_RANGE = error("That change would put the date outside the supported range.");
	private static final SimpleCommandExceptionType DUPLICATE_ENTRY = error("An entry of that type already uses that name.");
	private static final SimpleCommandExceptionType ENTRY_NOT_FOUND = error("No matching calendar entry was found.");
	private static final SimpleCommandExceptionType BACKUP_NOT_FOUND = error("No backup with that name was found.");
	private static final SimpleCommandExceptionType INVALID_COLOR = error("Use a six-digit hex colour such as #F1D7A3.");
	private static final SimpleCommandExceptionType INVALID_NAME = error("Names must contain between 1 and 100 characters.");

	/**
	 * Builds the whole tree and registers it in one call. Every child is added to root before
	 * dispatcher.register, so the tree is complete by the time it is registered. Plain /date with
	 * no subcommand runs statusIfAllowed, not status directly.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The root is open to the lower of both levels; each subcommand checks its own level.
		var root = Commands.m_82127_("date").requires(source -> source.m_6761_(Math.min(
				ServerConfig.queryPermissionLevel(), ServerConfig.modifyPermissionLevel()))).executes(
				context -> statusIfAllowed(context.getSource()));
		// status and the get branch use the query level; the change commands below use the modify
		// level.
		root.then(Commands.m_82127_("status").requires(
				source -> source.m_6761_(ServerConfig.queryPermissionLevel())).executes(
				context -> status(context.getSource())));
		// longArg(0L) keeps the count at zero or more, so minus negates a non-negative value. For
		// example, minus 30 passes -30 to change.
		root.then(Commands.m_82127_("plus").requires(
				source -> source.m_6761_(ServerConfig.modifyPermissionLevel())).then(Commands.m_82129_(
				"days", LongArgumentType.longArg(0L)).executes(
				context -> change(context.getSource(), LongArgumentType.getLong(context, "days")))));
		root.then(Commands.m_82127_("minus").requires(
				source -> source.m_6761_(ServerConfig.modifyPermissionLevel())).then(Commands.m_82129_(
				"days", LongArgumentType.longArg(0L)).executes(
				context -> change(context.getSource(), -LongArgumentType.getLong(context, "days")))));
		root.then(Commands.m_82127_("freeze").requires(
				source -> source.m_6761_(ServerConfig.modifyPermissionLevel())).executes(
				context -> freeze(context.getSource(), true)));
		root.then(Commands.m_82127_("unfreeze").requires(
				source -> source.m_6761_(ServerConfig.modifyPermissionLevel())).executes(
				context -> freeze(context.getSource(), false)));
		// The modify-level requires sits on the set node itself, so it covers both set unknown and
		// set with a date.
		var set = Commands.m_82127_("set").requires(source -> source.m_6761_(ServerConfig.modifyPermissionLevel()));
		set.then(Commands.m_82127_("unknown").executes(context -> setUnknown(context.getSource())));
		// Each argument is range-checked alone, so 31 2 2024 passes parsing; setDate then rejects
		// it through LocalDate.of. Year spans Year.MIN_VALUE to Year.MAX_VALUE, the range
		// LocalDate accepts.
		set.then(Commands.m_82129_("day", IntegerArgumentType.integer(1, 31)).then(Commands.m_82129_(
				"month", IntegerArgumentType.integer(1, 12)).then(Commands.m_82129_("year", IntegerArgumentType.integer(
				Year.MIN_VALUE, Year.MAX_VALUE)).executes(context -> setDate(context.getSource(),
				IntegerArgumentType.getInteger(context, "day"), IntegerArgumentType.getInteger(context, "month"),
				IntegerArgumentType.getInteger(context, "year"))))));
		root.then(set);
		root.then(buildQueries());
		root.then(buildConfig());
		root.then(buildEntries("holiday", CalendarEntry.Type.HOLIDAY));
		root.then(buildEntries("event", CalendarEntry.Type.EVENT));
		root.then(buildBackups());
		dispatcher.register(root);
	}

	/**
	 * Each get leaf hands query a label and a getter that picks one number out of the data. The
	 * getter's value becomes both the printed text and the command result.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> buildQueries() {
		var get = Commands.m_82127_("get").requires(
				source -> source.m_6761_(ServerConfig.queryPermissionLevel()));
		get.then(Commands.m_82127_("day").executes(context -> query(context.getSource(), "day",
				data -> data.getDate().getDayOfMonth())));
		get.then(Commands.m_82127_("month").executes(context -> query(context.getSource(), "month",
				data -> data.getDate().getMonthValue())));
		get.then(Commands.m_82127_("year").executes(context -> query(context.getSource(), "year",
				data -> data.getDate().getYear())));
		get.then(Commands.m_82127_("dayofweek").executes(context -> query(context.getSource(),
				"day of week", data -> data.getDate().getDayOfWeek().getValue())));
		get.then(Commands.m_82127_("rate").executes(context -> query(context.getSource(), "rate",
				CalendarSavedData::getCalendarDaysPerMinecraftDay)));
		// Boolean states are shown as 1 or 0 so they fit the int result that IntGetter and query
		// require.
		get.then(Commands.m_82127_("frozen").executes(context -> query(context.getSource(), "frozen",
				data -> data.isFrozen() ? 1 : 0)));
		get.then(Commands.m_82127_("unknown").executes(context -> query(context.getSource(), "unknown",
				data -> data.isUnknown() ? 1 : 0)));
		return get;
	}

	/**
	 * The config node runs configStatus when no child is given. All children inherit the
	 * modify-level requires from this node.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> buildConfig() {
		var config = Commands.m_82127_("config").requires(
				source -> source.m_6761_(ServerConfig.modifyPermissionLevel())).executes(
				context -> configStatus(context.getSource()));
		config.then(booleanSetting("weekday", CalendarSavedData::setDayOfWeekEnabled));
		config.then(booleanSetting("clock12", CalendarSavedData::setTwelveHourClock));
		config.then(booleanSetting("holidays", CalendarSavedData::setHolidaysEnabled));
		config.then(booleanSetting("events", CalendarSavedData::setEventsEnabled));
		var format = Commands.m_82127_("format");
		format.then(booleanSetting("enabled", CalendarSavedData::setCustomFormatEnabled));
		// greedyString takes the rest of the input, spaces included, so the pattern and name
		// leaves must be the last argument on their branch.
		format.then(Commands.m_82127_("pattern").then(Commands.m_82129_("pattern",
				StringArgumentType.greedyString()).executes(context -> mutate(context.getSource(),
				data -> data.setDateFormat(StringArgumentType.getString(context, "pattern")),
				"Custom date format updated."))));
		config.then(format);
		var era = Commands.m_82127_("era");
		era.then(booleanSetting("enabled", CalendarSavedData::setCustomEraEnabled));
		era.then(Commands.m_82127_("positive").then(Commands.m_82129_("name",
				StringArgumentType.greedyString()).executes(context -> mutate(context.getSource(),
				data -> data.setPositiveEraName(StringArgumentType.getString(context, "name")),
				"Positive-year era name updated."))));
		era.then(Commands.m_82127_("negative").then(Commands.m_82129_("name",
				StringArgumentType.greedyString()).executes(context -> mutate(context.getSource(),
				data -> data.setNegativeEraName(StringArgumentType.getString(context, "name")),
				"Negative-year era name updated."))));
		config.then(era);
		var color = Commands.m_82127_("color");
		color.then(Commands.m_82127_("default").executes(context -> mutate(context.getSource(),
				data -> data.setColorMode(DateColorMode.DEFAULT), "Date colour set to default.")));
		color.then(Commands.m_82127_("seasonal").executes(context -> mutate(context.getSource(),
				data -> data.setColorMode(DateColorMode.SEASONAL), "Seasonal date colours enabled.")));
		// word() parses only an unquoted single word; setCustomColor then checks the text as a hex
		// colour.
		color.then(Commands.m_82127_("custom").then(Commands.m_82129_("hex",
				StringArgumentType.word()).executes(context -> setCustomColor(context.getSource(),
				StringArgumentType.getString(context, "hex")))));
		config.then(color);
		var months = Commands.m_82127_("months");
		months.then(booleanSetting("enabled", CalendarSavedData::setCustomMonthNamesEnabled));
		months.then(Commands.m_82127_("name").then(Commands.m_82129_("month",
				IntegerArgumentType.integer(1, 12)).then(Commands.m_82129_("name",
				StringArgumentType.greedyString()).executes(context -> setMonthName(context.getSource(),
				IntegerArgumentType.getInteger(context, "month"),
				StringArgumentType.getString(context, "name"))))));
		config.then(months);
		// The rate accepts 0 to 1000000 calendar days per Minecraft day.
		config.then(Commands.m_82127_("rate").then(Commands.m_82129_("days", IntegerArgumentType.integer(
				0, 1000000)).executes(context -> mutate(context.getSource(),
				data -> data.setCalendarDaysPerMinecraftDay(
				IntegerArgumentType.getInteger(context, "days")), "Calendar progression rate updated."))));
		return config;
	}

	/**
	 * Produces a literal named name with a single bool argument, here also called "enabled". The
	 * setter runs through mutate, so the change is synced, and the message reuses the literal. For
	 * example, config clock12 true sets the twelve-hour flag and reports "clock12 setting
	 * updated."; the nested format and era toggles report "enabled setting updated."
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> booleanSetting(String name,
			BooleanSetter setter) {
		return Commands.m_82127_(name).then(Commands.m_82129_("enabled", BoolArgumentType.bool()).executes(
				context -> mutate(context.getSource(), data -> setter.set(data,
				BoolArgumentType.getBool(context, "enabled")), name + " setting updated.")));
	}

	/**
	 * One builder serves both entry kinds. Only add differs: holidays repeat yearly and take day
	 * and month, while events take a year as well. remove and list pass the type through so each
	 * branch works on its own entries.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> buildEntries(String literal,
			CalendarEntry.Type type) {
		var entries = Commands.m_82127_(literal).requires(
				source -> source.m_6761_(ServerConfig.modifyPermissionLevel()));
		if (type == CalendarEntry.Type.HOLIDAY) {
			entries.then(Commands.m_82127_("add").then(Commands.m_82129_("day",
					IntegerArgumentType.integer(1, 31)).then(Commands.m_82129_("month",
					IntegerArgumentType.integer(1, 12)).then(Commands.m_82129_("name",
					StringArgumentType.greedyString()).executes(context -> addHoliday(context.getSource(),
					IntegerArgumentType.getInteger(context, "day"),
					IntegerArgumentType.getInteger(context, "month"),
					StringArgumentType.getString(context, "name")))))));
		} else {
			entries.then(Commands.m_82127_("add").then(Commands.m_82129_("day",
					IntegerArgumentType.integer(1, 31)).then(Commands.m_82129_("month",
					IntegerArgumentType.integer(1, 12)).then(Commands.m_82129_("year",
					IntegerArgumentType.integer(Year.MIN_VALUE, Year.MAX_VALUE)).then(
					Commands.m_82129_("name", StringArgumentType.greedyString()).executes(
					context -> addEvent(context.getSource(),
					IntegerArgumentType.getInteger(context, "day"),
					IntegerArgumentType.getInteger(context, "month"),
					IntegerArgumentType.getInteger(context, "year"),
					StringArgumentType.getString(context, "name"))))))));
		}
		entries.then(Commands.m_82127_("remove").then(Commands.m_82129_("name",
				StringArgumentType.greedyString()).executes(context -> removeEntry(context.getSource(),
				type, StringArgumentType.getString(context, "name")))));
		entries.then(Commands.m_82127_("list").executes(
				context -> listEntries(context.getSource(), type)));
		return entries;
	}

	/**
	 * Backup names use word(), so a name is a single unquoted token.
	 */
	private static LiteralArgumentBuilder<CommandSourceStack> buildBackups() {
		var backup = Commands.m_82127_("backup").requires(
				source -> source.m_6761_(ServerConfig.modifyPermissionLevel()));
		backup.then(Commands.m_82127_("create").then(Commands.m_82129_("name",
				StringArgumentType.word()).executes(context -> createBackup(context.getSource(),
				StringArgumentType.getString(context, "name")))));
		backup.then(Commands.m_82127_("restore").then(Commands.m_82129_("name",
				StringArgumentType.word()).executes(context -> restoreBackup(context.getSource(),
				StringArgumentType.getString(context, "name")))));
		backup.then(Commands.m_82127_("delete").then(Commands.m_82129_("name",
				StringArgumentType.word()).executes(context -> deleteBackup(context.getSource(),
				StringArgumentType.getString(context, "name")))));
		backup.then(Commands.m_82127_("list").executes(context -> listBackups(context.getSource())));
		return backup;
	}

	/**
	 * Prints the formatted current date and adds " (frozen)" when progression is stopped. It
	 * always returns 1.
	 */
	private static int status(CommandSourceStack source) {
		var data = CalendarSavedData.get(source.m_81377_());
		String suffix = data.isFrozen() ? " (frozen)" : "";
		source.m_288197_(() -> Component.m_237113_("Current date: " + CalendarDate.format(data) + suffix),
				false);
		return 1;
	}

	/**
	 * The root gate admits the lower of the two configured levels, so a source may reach plain
	 * /date with modify rights but not query rights. This check sends an error message and returns
	 * 0 in that case instead of showing the date.
	 */
	private static int statusIfAllowed(CommandSourceStack source) {
		if (!source.m_6761_(ServerConfig.queryPermissionLevel())) {
			source.m_81352_(Component.m_237113_("You do not have permission to view the calendar."));
			return 0;
		}
		return status(source);
	}

	/**
	 * Builds one summary line from the stored flags. The colour mode is lower-cased with
	 * Locale.ROOT so the enum name prints the same in every locale.
	 */
	private static int configStatus(CommandSourceStack source) {
		var data = CalendarSavedData.get(source.m_81377_());
		String status = "World Calendar settings: weekday=" + data.isDayOfWeekEnabled() +
				", customFormat=" + data.isCustomFormatEnabled() +
				", customEra=" + data.isCustomEraEnabled() +
				", 12hour=" + data.isTwelveHourClock() +
				", holidays=" + data.areHolidaysEnabled() +
				", events=" + data.areEventsEnabled() +
				", colour=" + data.getColorMode().name().toLowerCase(Locale.ROOT) +
				", customMonths=" + data.isCustomMonthNamesEnabled() +
				", rate=" + data.getCalendarDaysPerMinecraftDay();
		source.m_288197_(() -> Component.m_237113_(status), false);
		return 1;
	}

	/**
	 * days may be negative, which moves the date back. Any DateTimeException or
	 * ArithmeticException from addDays becomes OUT_OF_RANGE, so an overflow or a year past the
	 * LocalDate limits reaches the player as a command error.
	 */
	private static int change(CommandSourceStack source, long days) throws CommandSyntaxException {
		var data = CalendarSavedData.get(source.m_81377_());
		try {
			data.addDays(days);
		} catch (DateTimeException | ArithmeticException exception) {
			throw OUT_OF_RANGE.create();
		}
		sync(source, data);
		// While the date is unknown the message omits the new date, so the change does not reveal
		// it.
		String message = data.isUnknown() ? "Hidden date changed." : "Date changed to " + CalendarDate.format(data) + ".";
		source.m_288197_(() -> Component.m_237113_(message), true);
		return 1;
	}

	/**
	 * A single handler serves freeze and unfreeze; the flag picks the stored value and the
	 * message.
	 */
	private static int freeze(CommandSourceStack source, boolean frozen) {
		var data = CalendarSavedData.get(source.m_81377_());
		data.setFrozen(frozen);
		sync(source, data);
		source.m_288197_(() -> Component.m_237113_(frozen ?
				"Date progression frozen." : "Date progression resumed."), true);
		return 1;
	}

	/**
	 * CalendarSavedData.get, setDate, sync and the message all sit inside the try. Any
	 * DateTimeException among them, most often from LocalDate.of on an impossible day such as 30 2
	 * 2023, is reported as INVALID_DATE.
	 */
	private static int setDate(CommandSourceStack source, int day, int month, int year) throws CommandSyntaxException {
		try {
			var data = CalendarSavedData.get(source.m_81377_());
			data.setDate(LocalDate.of(year, month, day));
			sync(source, data);
			source.m_288197_(() -> Component.m_237113_("Date set to " + CalendarDate.format(data) + "."), true);
			return 1;
		} catch (DateTimeException exception) {
			throw INVALID_DATE.create();
		}
	}

	private static int setUnknown(CommandSourceStack source) {
		var data = CalendarSavedData.get(source.m_81377_());
		data.setUnknown(true);
		sync(source, data);
		source.m_288197_(() -> Component.m_237113_("The date is now unknown."), true);
		return 1;
	}

	/**
	 * While the date is unknown every query except the one labelled "unknown" prints "?" and
	 * returns 0, so frozen and rate are hidden too. The check compares the label string, so the
	 * literal "unknown" passed by buildQueries must match exactly. Otherwise the getter's value is
	 * both shown and returned; get year on 5 March 1200 returns 1200.
	 */
	private static int query(CommandSourceStack source, String label, IntGetter getter) {
		var data = CalendarSavedData.get(source.m_81377_());
		if (data.isUnknown() && !label.equals("unknown")) {
			source.m_288197_(() -> Component.m_237113_(label + ": ?"), false);
			return 0;
		}
		int value = getter.get(data);
		source.m_288197_(() -> Component.m_237113_(label + ": " + value), false);
		return value;
	}

	/**
	 * Common path for simple setters: fetch the data, apply the action, sync, then send the given
	 * message. It always returns 1.
	 */
	private static int mutate(CommandSourceStack source, Consumer<CalendarSavedData> action,
			String message) {
		var data = CalendarSavedData.get(source.m_81377_());
		action.accept(data);
		sync(source, data);
		source.m_288197_(() -> Component.m_237113_(message), true);
		return 1;
	}

	/**
	 * An optional leading '#' is stripped before the value must be exactly six hex digits. For
	 * example, f1d7a3 parses to 0xF1D7A3 = 15849379, and the message shows #F1D7A3.
	 */
	private static int setCustomColor(CommandSourceStack source, String value) throws CommandSyntaxException {
		String clean = value.startsWith("#") ? value.substring(1) : value;
		if (!clean.matches("[0-9a-fA-F]{6}")) throw INVALID_COLOR.create();
		int rgb = Integer.parseInt(clean, 16);
		return mutate(source, data -> data.setCustomDateColor(rgb),
				"Custom date colour set to #" + clean.toUpperCase(Locale.ROOT) + ".");
	}

	/**
	 * The name is trimmed and length-checked before mutate runs, so an invalid name throws before
	 * any data changes.
	 */
	private static int setMonthName(CommandSourceStack source, int month, String name)
			throws CommandSyntaxException {
		String clean = validateName(name);
		return mutate(source, data -> data.setMonthName(month, clean),
				"Month " + month + " renamed to " + clean + ".");
	}

	/**
	 * Holidays have no year, so the day and month are checked against 2000, a leap year. That way
	 * 29 2 is accepted while 31 4 fails. The entry is stored with year 0.
	 */
	private static int addHoliday(CommandSourceStack source, int day, int month, String name)
			throws CommandSyntaxException {
		try {
			LocalDate.of(2000, month, day);
		} catch (DateTimeException exception) {
			throw INVALID_DATE.create();
		}
		return addEntry(source, new CalendarEntry(validateName(name),
				CalendarEntry.Type.HOLIDAY, day, month, 0));
	}

	/**
	 * Events are checked against their own year, so 29 2 2023 is rejected but 29 2 2024 is
	 * accepted.
	 */
	private static int addEvent(CommandSourceStack source, int day, int month, int year, String name)
			throws CommandSyntaxException {
		try {
			LocalDate.of(year, month, day);
		} catch (DateTimeException exception) {
			throw INVALID_DATE.create();
		}
		return addEntry(source, new CalendarEntry(validateName(name),
				CalendarEntry.Type.EVENT, day, month, year));
	}

	/**
	 * addEntry on the data returns false when the entry is refused, which is reported as
	 * DUPLICATE_ENTRY. In that case nothing is synced or announced.
	 */
	private static int addEntry(CommandSourceStack source, CalendarEntry entry)
			throws CommandSyntaxException {
		var data = CalendarSavedData.get(source.m_81377_());
		if (!data.addEntry(entry)) throw DUPLICATE_ENTRY.create();
		sync(source, data);
		source.m_288197_(() -> Component.m_237113_((entry.type() == CalendarEntry.Type.HOLIDAY ?
				"Holiday added: " : "Event added: ") + CalendarDate.describe(entry, data)), true);
		return 1;
	}

	private static int removeEntry(CommandSourceStack source, CalendarEntry.Type type, String name)
			throws CommandSyntaxException {
		var data = CalendarSavedData.get(source.m_81377_());
		// The name is only trimmed here, not checked by validateName, since it only has to match
		// an existing entry.
		if (!data.removeEntry(type, name.trim())) throw ENTRY_NOT_FOUND.create();
		sync(source, data);
		source.m_288197_(() -> Component.m_237113_("Calendar entry removed."), true);
		return 1;
	}

	/**
	 * Sends a header, then one line per entry described by CalendarDate.describe. It returns the
	 * entry count, so an empty list gives 0.
	 */
	private static int listEntries(CommandSourceStack source, CalendarEntry.Type type) {
		var data = CalendarSavedData.get(source.m_81377_());
		var entries = data.getEntries(type);
		if (entries.isEmpty()) {
			source.m_288197_(() -> Component.m_237113_(type == CalendarEntry.Type.HOLIDAY ?
					"No holidays created." : "No one-time events created."), false);
		} else {
			source.m_288197_(() -> Component.m_237113_(type == CalendarEntry.Type.HOLIDAY ?
					"Holidays:" : "One-time events:"), false);
			entries.forEach(entry -> source.m_288197_(() -> Component.m_237113_("- " +
					CalendarDate.describe(entry, data)), false));
		}
		return entries.size();
	}

	/**
	 * Unlike restore, create and delete do not call sync.
	 */
	private static int createBackup(CommandSourceStack source, String name) {
		var data = CalendarSavedData.get(source.m_81377_());
		data.createBackup(name);
		source.m_288197_(() -> Component.m_237113_("Calendar backup saved as " + name + "."), true);
		return 1;
	}

	/**
	 * A false result from restoreBackup means the name was not found. On success the restored
	 * state is synced before the message.
	 */
	private static int restoreBackup(CommandSourceStack source, String name) throws CommandSyntaxException {
		var data = CalendarSavedData.get(source.m_81377_());
		if (!data.restoreBackup(name)) throw BACKUP_NOT_FOUND.create();
		sync(source, data);
		source.m_288197_(() -> Component.m_237113_("Calendar restored from backup " + name + "."), true);
		return 1;
	}

	private static int deleteBackup(CommandSourceStack source, String name) throws CommandSyntaxException {
		var data = CalendarSavedData.get(source.m_81377_());
		if (!data.deleteBackup(name)) throw BACKUP_NOT_FOUND.create();
		source.m_288197_(() -> Component.m_237113_("Calendar backup " + name + " deleted."), true);
		return 1;
	}

	/**
	 * Returns the number of backups as the command result; the names are joined with commas on one
	 * line.
	 */
	private static int listBackups(CommandSourceStack source) {
		var names = CalendarSavedData.get(source.m_81377_()).getBackupNames();
		source.m_288197_(() -> Component.m_237113_(names.isEmpty() ?
				"No calendar backups saved." : "Calendar backups: " + String.join(", ", names)), false);
		return names.size();
	}

	/**
	 * Trims first, then requires 1 to 100 characters. A name of only spaces becomes empty and
	 * throws INVALID_NAME.
	 */
	private static String validateName(String value) throws CommandSyntaxException {
		String clean = value.trim();
		if (clean.isEmpty() || clean.length() > 100) throw INVALID_NAME.create();
		return clean;
	}

	/**
	 * Passes the current data to CalendarEvents.syncToAll along with the value from m_81377_ on
	 * the source.
	 */
	private static void sync(CommandSourceStack source, CalendarSavedData data) {
		CalendarEvents.syncToAll(source.m_81377_(), data);
	}

	private static SimpleCommandExceptionType error(String message) {
		return new SimpleCommandExceptionType(Component.m_237113_(message));
	}

	/**
	 * Reads one int from the data for query; method references such as
	 * getCalendarDaysPerMinecraftDay fit it directly.
	 */
	@FunctionalInterface
	private interface IntGetter { int get(CalendarSavedData data); }
	/**
	 * Matches the two-argument CalendarSavedData setters so booleanSetting can take them as method
	 * references.
	 */
	@FunctionalInterface private interface BooleanSetter { void set(CalendarSavedData data, boolean value); }

	/**
	 * Private constructor, since the class only holds static members.
	 */
	private CalendarCommands() {}
}
